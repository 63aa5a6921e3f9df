package com.meltavex.filter.gpuimage;

/**
 * Screen blend weighted by the overlay's alpha, keeping the base alpha; a transparent overlay leaves the base unchanged.
 */
public class GPUImageScreenBlendVer2Filter extends GPUImageTwoInputFilter {
	public static final String FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			"varying highp vec2 textureCoordinate2;\n" +
			"\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"\n" +
			"void main()\n" +
			"{\n" +
			"    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
			"    mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
			"    mediump vec3 screen = vec3(1.0) - ((vec3(1.0) - overlay.rgb) * (vec3(1.0) - base.rgb));\n" +
			"    gl_FragColor = vec4(mix(base.rgb, screen, overlay.a), base.a);\n" +
			"}";

	public GPUImageScreenBlendVer2Filter() {
		super(FRAGMENT_SHADER);
	}
}
