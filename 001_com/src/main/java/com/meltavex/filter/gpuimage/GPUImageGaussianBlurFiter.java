package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Single-pass Gaussian blur over a 9 x 9 neighbourhood (sigma about 2.5 pixels, sampled every
 * second pixel), for a soft still of the preview. The step follows the output size.
 */
public class GPUImageGaussianBlurFiter extends GPUImageFilterNewBlend {
	private static final String FRAGMENT_SHADER = "" +
			"precision mediump float;\n" +
			"varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform highp float texelWidthOffset;\n" +
			"uniform highp float texelHeightOffset;\n" +
			"void main()\n" +
			"{\n" +
			"    vec4 sum = vec4(0.0);\n" +
			"    float weightSum = 0.0;\n" +
			"    for (int i = -4; i <= 4; i++) {\n" +
			"        for (int j = -4; j <= 4; j++) {\n" +
			"            float d2 = float(i * i + j * j);\n" +
			"            float weight = exp(-d2 / 3.125);\n" +
			"            vec2 offset = vec2(float(i) * 2.0 * texelWidthOffset, float(j) * 2.0 * texelHeightOffset);\n" +
			"            sum += texture2D(inputImageTexture, textureCoordinate + offset) * weight;\n" +
			"            weightSum += weight;\n" +
			"        }\n" +
			"    }\n" +
			"    gl_FragColor = sum / weightSum;\n" +
			"}";

	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;

	public GPUImageGaussianBlurFiter() {
		super(FRAGMENT_SHADER);
	}

	@Override
	public void onInit() {
		super.onInit();
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		if (width > 0 && height > 0) {
			setFloat(texelWidthOffsetLocation, 1.0f / width);
			setFloat(texelHeightOffsetLocation, 1.0f / height);
		}
	}
}
