package com.meltavex.filter.gpuimage;

/**
 * Divides the first input by the second, channel by channel.
 */
public class GPUImageDivideBlendFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    gl_FragColor = textureColor / textureColor2;\n" +
			"}";

	public GPUImageDivideBlendFilter() {
		super(FRAGMENT_SHADER);
	}
}
