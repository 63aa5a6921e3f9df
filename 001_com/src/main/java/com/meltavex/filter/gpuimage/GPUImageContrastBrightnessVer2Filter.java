package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Contrast or brightness through a lookup map (second input). The map's rows are the levels from
 * -100 (top) to 100 (bottom); its columns are the input values. Each channel is replaced by the
 * map's value at (channel, level).
 */
public class GPUImageContrastBrightnessVer2Filter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform highp float level;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    lowp float r = texture2D(inputImageTexture2, vec2(textureColor.r, level)).r;\n" +
			"    lowp float g = texture2D(inputImageTexture2, vec2(textureColor.g, level)).g;\n" +
			"    lowp float b = texture2D(inputImageTexture2, vec2(textureColor.b, level)).b;\n" +
			"    gl_FragColor = vec4(r, g, b, textureColor.a);\n" +
			"}";

	private int levelLocation;
	private float contrast;

	public GPUImageContrastBrightnessVer2Filter() {
		super(FRAGMENT_SHADER);
	}

	@Override
	public void onInit() {
		super.onInit();
		levelLocation = GLES20.glGetUniformLocation(getProgram(), "level");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setContrast(contrast);
	}

	/**
	 * Level from -100 to 100; 0 is the map's middle row.
	 */
	public final void setContrast(final float contrast) {
		this.contrast = Math.max(-100.0f, Math.min(100.0f, contrast));
		setFloat(levelLocation, (this.contrast + 100.0f) / 200.0f);
	}

	/**
	 * The detected light threshold (35 for bright pictures, else 50) picks the map level, as the
	 * photo face filter does with setContrast.
	 */
	public final void setLightThreshold(int lightThreshold) {
		setContrast(lightThreshold);
	}
}
