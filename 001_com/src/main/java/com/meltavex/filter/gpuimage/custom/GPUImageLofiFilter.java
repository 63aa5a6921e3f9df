package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

/**
 * Lo-fi look. Input 2 is a three-band curve map (bands at 1/6, 3/6 and 5/6); input 3 is a 2D
 * vignette map read at (squared distance from the centre, channel).
 */
public class GPUImageLofiFilter extends GPUImageThreeInputFilter {
	private static String lofiFragmentShader = "precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
			+ "    texel = vec3(\n"
			+ "        texture2D(inputImageTexture2, vec2(texel.r, .16666)).r,\n"
			+ "        texture2D(inputImageTexture2, vec2(texel.g, .5)).g,\n"
			+ "        texture2D(inputImageTexture2, vec2(texel.b, .83333)).b);\n"
			+ "    vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
			+ "    float d = dot(tc, tc);\n"
			+ "    texel.r = texture2D(inputImageTexture3, vec2(d, texel.r)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture3, vec2(d, texel.g)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture3, vec2(d, texel.b)).b;\n"
			+ "    gl_FragColor = vec4(texel, 1.0);\n"
			+ "}\n";

	public GPUImageLofiFilter() {
		super(lofiFragmentShader);
	}
}
