package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Soft light blend of a bitmap (second input) over the image, limited to where a mask is set.
 * The mask is the output of another filter of the group (third input, red channel), set with
 * setMaskFilter. The mask is averaged over a 3 x 3 neighbourhood of the image size given, so its
 * edge blends smoothly.
 */
public class GPUImageSoftLightAlphaMaskBlendFilter extends GPUImageThreeInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"varying highp vec2 textureCoordinate3;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"uniform sampler2D inputImageTexture3;\n" +
			"uniform lowp float alpha;\n" +
			"uniform highp float texelWidth;\n" +
			"uniform highp float texelHeight;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    mediump float mask = 0.0;\n" +
			"    for (int i = -1; i <= 1; i++) {\n" +
			"        for (int j = -1; j <= 1; j++) {\n" +
			"            mask += texture2D(inputImageTexture3, textureCoordinate3 + vec2(float(i) * texelWidth, float(j) * texelHeight)).r;\n" +
			"        }\n" +
			"    }\n" +
			"    mask = mask / 9.0;\n" +
			"    mediump vec3 softLight = (vec3(1.0) - 2.0 * overlay.rgb) * base.rgb * base.rgb + 2.0 * overlay.rgb * base.rgb;\n" +
			"    gl_FragColor = vec4(mix(base.rgb, softLight, overlay.a * alpha * mask), base.a);\n" +
			"}";

	private int alphaLocation;
	private int texelWidthLocation;
	private int texelHeightLocation;
	private float alpha;
	private int width;
	private int height;
	private GPUImageFilterNewBlend maskFilter;

	public GPUImageSoftLightAlphaMaskBlendFilter(float alpha, int width, int height) {
		super(FRAGMENT_SHADER);
		this.alpha = alpha;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onInit() {
		super.onInit();
		alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
		texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
		texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		setAlpha(alpha);
		setFloat(texelWidthLocation, width > 0 ? 1.0f / width : 0.0f);
		setFloat(texelHeightLocation, height > 0 ? 1.0f / height : 0.0f);
	}

	public final void setAlpha(final float alpha) {
		this.alpha = alpha;
		setFloat(alphaLocation, this.alpha);
	}

	public final void setMaskFilter(GPUImageFilterNewBlend maskFilter) {
		this.maskFilter = maskFilter;
	}

	@Override
	protected void onDrawArraysPre() {
		if (maskFilter != null) {
			filterSourceTexture3 = maskFilter.getTextureId();
		}
		super.onDrawArraysPre();
	}

	@Override
	public void onDestroy() {
		// The mask texture belongs to the mask filter's group, not to this filter.
		if (maskFilter != null) {
			filterSourceTexture3 = OpenGlUtils.NO_TEXTURE;
		}
		super.onDestroy();
	}
}
