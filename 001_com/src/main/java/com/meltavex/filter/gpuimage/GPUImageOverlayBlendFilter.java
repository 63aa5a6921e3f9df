package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Overlay blend: multiplies the dark tones of the first input and screens its light tones with the second, weighted by intensity and the overlay's alpha.
 */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float intensity;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    mediump vec3 low = 2.0 * base.rgb * overlay.rgb;\n" +
			"    mediump vec3 high = vec3(1.0) - 2.0 * (vec3(1.0) - base.rgb) * (vec3(1.0) - overlay.rgb);\n" +
			"    mediump vec3 blended = mix(low, high, step(0.5, base.rgb));\n" +
			"    gl_FragColor = vec4(mix(base.rgb, blended, overlay.a * intensity), base.a);\n" +
			"}";

	private int intensityLocation;
	private float intensity;

	public GPUImageOverlayBlendFilter() {
		this(1.0f);
	}

	public GPUImageOverlayBlendFilter(float intensity) {
		super(FRAGMENT_SHADER);
		this.intensity = intensity;
	}

	@Override
	public void onInit() {
		super.onInit();
		intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setIntensity(intensity);
	}

	public final void setIntensity(final float intensity) {
		this.intensity = intensity;
		setFloat(intensityLocation, this.intensity);
	}
}
