package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Gradient map: each pixel's luminance picks a colour along the gradient bitmap's width. The output carries the given alpha, with the colour premultiplied by it, so a following normal blend lays it over its base at that opacity.
 */
public class GPUImageGradientMapAlphaFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float alpha;\n" +
			"\n" +
			"const mediump vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump float luminance = dot(base.rgb, W);\n" +
			"    lowp vec3 mapped = texture2D(inputImageTexture2, vec2(luminance, 0.5)).rgb;\n" +
			"    lowp float outAlpha = alpha * base.a;\n" +
			"    gl_FragColor = vec4(mapped * outAlpha, outAlpha);\n" +
			"}";

	private int alphaLocation;
	private float alpha;

	public GPUImageGradientMapAlphaFilter() {
		this(1.0f);
	}

	public GPUImageGradientMapAlphaFilter(float alpha) {
		super(FRAGMENT_SHADER);
		this.alpha = alpha;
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
