package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

/**
 * Valencia look. Input 2 is a three-band curve map (bands at 1/6, 3/6 and 5/6); input 3 is a 2D
 * gradient map read at (luminance, channel) of the curved colour.
 */
public class GPUImageValenciaFilter extends GPUImageThreeInputFilter {
	private static String valenciaFragmentShader = "precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "const vec3 luma = vec3(.30, .59, .11);\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
			+ "    texel = vec3(\n"
			+ "        texture2D(inputImageTexture2, vec2(texel.r, .16666)).r,\n"
			+ "        texture2D(inputImageTexture2, vec2(texel.g, .5)).g,\n"
			+ "        texture2D(inputImageTexture2, vec2(texel.b, .83333)).b);\n"
			+ "    float luminance = dot(luma, texel);\n"
			+ "    texel = vec3(\n"
			+ "        texture2D(inputImageTexture3, vec2(luminance, texel.r)).r,\n"
			+ "        texture2D(inputImageTexture3, vec2(luminance, texel.g)).g,\n"
			+ "        texture2D(inputImageTexture3, vec2(luminance, texel.b)).b);\n"
			+ "    gl_FragColor = vec4(texel, 1.0);\n"
			+ "}\n";

	public GPUImageValenciaFilter() {
		super(valenciaFragmentShader);
	}
}
