package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Lays a bitmap over the image at the given opacity.
 */
public class GPUImageBitmapAlphaFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform lowp float alpha;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a * alpha), base.a);\n" +
			"}";

	private int alphaLocation;
	private float alpha;

	public GPUImageBitmapAlphaFilter() {
		this(1.0f);
	}

	public GPUImageBitmapAlphaFilter(float alpha) {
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
