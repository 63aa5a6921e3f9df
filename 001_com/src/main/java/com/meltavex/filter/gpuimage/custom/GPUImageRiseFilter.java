package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;

/**
 * Rise look. Inputs 2 to 4: a blackboard texture that drives a 2D overlay lookup (input 3, read
 * at (blackboard, channel)), then a three-band curve map (input 4, bands at 1/6, 3/6 and 5/6).
 */
public class GPUImageRiseFilter extends GPUImageFourInputFilter {
	private static String riseFragmentShader = "precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "uniform sampler2D inputImageTexture4;\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "    vec3 bbTexel = texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
			+ "    texel.r = texture2D(inputImageTexture3, vec2(bbTexel.r, texel.r)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture3, vec2(bbTexel.g, texel.g)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture3, vec2(bbTexel.b, texel.b)).b;\n"
			+ "    vec4 mapped;\n"
			+ "    mapped.r = texture2D(inputImageTexture4, vec2(texel.r, .16666)).r;\n"
			+ "    mapped.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;\n"
			+ "    mapped.b = texture2D(inputImageTexture4, vec2(texel.b, .83333)).b;\n"
			+ "    mapped.a = 1.0;\n"
			+ "    gl_FragColor = mapped;\n"
			+ "}\n";

	public GPUImageRiseFilter() {
		super(riseFragmentShader);
	}
}
