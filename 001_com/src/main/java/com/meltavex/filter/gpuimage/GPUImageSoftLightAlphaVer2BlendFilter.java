package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Soft light blend whose overlay is the output of another filter of the same group, set with
 * setOverlayInputFilter; the base is the input filter's output. alpha weights the result.
 */
public class GPUImageSoftLightAlphaVer2BlendFilter extends GPUImageTwoInputFilter {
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

	public GPUImageSoftLightAlphaVer2BlendFilter(float alpha) {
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

	public final void setOverlayInputFilter(GPUImageFilterNewBlend overlayFilter) {
		setBlendFilter(overlayFilter);
	}
}
