package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Soft light blend of the second input over the first, weighted by alpha and the overlay's own alpha.
 */
public class GPUImageSoftLightAlphaBlendFilter extends GPUImageTwoInputFilter {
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
			"    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    mediump vec3 softLight = (vec3(1.0) - 2.0 * overlay.rgb) * base.rgb * base.rgb + 2.0 * overlay.rgb * base.rgb;\n" +
			"    gl_FragColor = vec4(mix(base.rgb, softLight, overlay.a * alpha), base.a);\n" +
			"}";

	private int alphaLocation;
	private float alpha;

	public GPUImageSoftLightAlphaBlendFilter() {
		this(1.0f);
	}

	public GPUImageSoftLightAlphaBlendFilter(float alpha) {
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
