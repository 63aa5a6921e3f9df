package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Lifts (positive) or pulls down (negative) the bright tones only. The weight of each pixel grows
 * with its luminance, so shadows are left alone. 0.0 leaves the image unchanged; -1.0 to 1.0 is
 * the range.
 */
public class GPUImageHighlightFilter extends GPUImageFilterNewBlend {
	public static final String HIGHLIGHT_FRAGMENT_SHADER = "" +
			" varying highp vec2 textureCoordinate;\n" +
			" \n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform lowp float highlight;\n" +
			" \n" +
			" const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
			" \n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
			"     mediump float weight = smoothstep(0.35, 1.0, luminance);\n" +
			"     mediump vec3 target = highlight > 0.0 ? vec3(1.0) : vec3(0.0);\n" +
			"     mediump vec3 result = mix(source.rgb, target, abs(highlight) * weight * 0.5);\n" +
			"     gl_FragColor = vec4(clamp(result, 0.0, 1.0), source.a);\n" +
			" }";

	private int highlightLocation;
	private float highlight;

	public GPUImageHighlightFilter() {
		this(0.0f);
	}

	public GPUImageHighlightFilter(final float highlight) {
		super(HIGHLIGHT_FRAGMENT_SHADER);
		this.highlight = highlight;
	}

	@Override
	public void onInit() {
		super.onInit();
		highlightLocation = GLES20.glGetUniformLocation(getProgram(), "highlight");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setHighlight(highlight);
	}

	public final void setHighlight(final float highlight) {
		this.highlight = highlight;
		setFloat(highlightLocation, this.highlight);
	}
}
