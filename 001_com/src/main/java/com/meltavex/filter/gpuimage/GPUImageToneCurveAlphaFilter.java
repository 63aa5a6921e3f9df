package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Tone curve mixed with the source by alpha: 1.0 gives the curved image, 0.0 the source.
 */
public class GPUImageToneCurveAlphaFilter extends GPUImageToneCurveVer2Filter {
	public static final String TONE_CURVE_MIX_FRAGMENT_SHADER = "" +
			" varying highp vec2 textureCoordinate;\n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform sampler2D toneCurveTexture;\n" +
			" uniform lowp float alpha;\n" +
			"\n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
			"     lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
			"     lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
			"     lowp vec3 curved = vec3(redCurveValue, greenCurveValue, blueCurveValue);\n" +
			"\n" +
			"     gl_FragColor = vec4(mix(textureColor.rgb, curved, alpha), textureColor.a);\n" +
			" }";

	private int alphaLocation;
	private float alpha = 1.0f;

	public GPUImageToneCurveAlphaFilter() {
		super(TONE_CURVE_MIX_FRAGMENT_SHADER);
	}

	@Override
	public void onInit() {
		super.onInit();
		alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setAlpha(alpha);
	}

	public final void setAlpha(final float alpha) {
		this.alpha = alpha;
		setFloat(alphaLocation, this.alpha);
	}
}
