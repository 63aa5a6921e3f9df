package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Tone curve whose output carries the given alpha, with the colour premultiplied by it, so a
 * following normal blend lays the curved image over its base at that opacity. intensity mixes the curved colour with the source colour
 * (1.0 is the full curve).
 */
public class GPUImageToneCurveAlphaVer2Filter extends GPUImageToneCurveVer2Filter {
	public static final String TONE_CURVE_ALPHA_FRAGMENT_SHADER = "" +
			" varying highp vec2 textureCoordinate;\n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform sampler2D toneCurveTexture;\n" +
			" uniform lowp float alpha;\n" +
			" uniform lowp float intensity;\n" +
			"\n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
			"     lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
			"     lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
			"\n" +
			"     lowp vec3 curved = vec3(redCurveValue, greenCurveValue, blueCurveValue);\n" +
			"\n" +
			"     lowp float outAlpha = alpha * textureColor.a;\n" +
			"     gl_FragColor = vec4(mix(textureColor.rgb, curved, intensity) * outAlpha, outAlpha);\n" +
			" }";

	private int alphaLocation;
	private float alpha = 1.0f;
	private int intensityLocation;
	private float intensity = 1.0f;

	public GPUImageToneCurveAlphaVer2Filter() {
		super(TONE_CURVE_ALPHA_FRAGMENT_SHADER);
	}

	@Override
	public void onInit() {
		super.onInit();
		alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
		intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setAlpha(alpha);
		setIntensity(intensity);
	}

	public final void setAlpha(final float alpha) {
		this.alpha = alpha;
		setFloat(alphaLocation, this.alpha);
	}

	public final void setIntensity(final float intensity) {
		this.intensity = intensity;
		setFloat(intensityLocation, this.intensity);
	}
}
