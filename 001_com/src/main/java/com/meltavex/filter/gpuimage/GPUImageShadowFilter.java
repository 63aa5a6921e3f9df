package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Lifts (positive) or deepens (negative) the dark tones only. The weight of each pixel falls with
 * its luminance, so highlights are left alone. 0.0 leaves the image unchanged; -1.0 to 1.0 is the
 * range.
 */
public class GPUImageShadowFilter extends GPUImageFilterNewBlend {
	public static final String SHADOW_FRAGMENT_SHADER = "" +
			" varying highp vec2 textureCoordinate;\n" +
			" \n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform lowp float shadow;\n" +
			" \n" +
			" const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
			" \n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
			"     mediump float weight = 1.0 - smoothstep(0.0, 0.65, luminance);\n" +
			"     mediump vec3 target = shadow > 0.0 ? vec3(1.0) : vec3(0.0);\n" +
			"     mediump vec3 result = mix(source.rgb, target, abs(shadow) * weight * 0.5);\n" +
			"     gl_FragColor = vec4(clamp(result, 0.0, 1.0), source.a);\n" +
			" }";

	private int shadowLocation;
	private float shadow;

	public GPUImageShadowFilter() {
		this(0.0f);
	}

	public GPUImageShadowFilter(final float shadow) {
		super(SHADOW_FRAGMENT_SHADER);
		this.shadow = shadow;
	}

	@Override
	public void onInit() {
		super.onInit();
		shadowLocation = GLES20.glGetUniformLocation(getProgram(), "shadow");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setShadow(shadow);
	}

	public final void setShadow(final float shadow) {
		this.shadow = shadow;
		setFloat(shadowLocation, this.shadow);
	}
}
