package com.meltavex.filter.gpuimage;

/**
 * Colour map lookup: the second input is a map of three rows (red, green, blue); each channel is replaced by its row's value at the channel's level.
 */
public class GPUImageColorSpaceFilter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    highp float r = texture2D(inputImageTexture2, vec2(textureColor.r, 0.16666)).r;\n" +
			"    highp float g = texture2D(inputImageTexture2, vec2(textureColor.g, 0.5)).g;\n" +
			"    highp float b = texture2D(inputImageTexture2, vec2(textureColor.b, 0.83333)).b;\n" +
			"    gl_FragColor = vec4(r, g, b, textureColor.a);\n" +
			"}";

	public GPUImageColorSpaceFilter() {
		super(FRAGMENT_SHADER);
	}
}
