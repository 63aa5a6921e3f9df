/*
 * Builds a six-texture fragment shader and hands it to GPUImageSixInputFilter, which owns the
 * program and binds the six samplers. For each pixel, the shader multiplies the source colour by a
 * second image at the same coordinate. It then remaps each channel through a curve texture.
 * Finally, it uses a sixth image together with the fifth texture as a two-dimensional lookup to
 * produce the opaque output colour.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageSixInputFilter;

public class GPUImageHefeFilter extends GPUImageSixInputFilter {
	/**
	 * In the curve lookup, y values .16666, .5 and .83333 fall in the middle of the first, second
	 * and third horizontal thirds of texture 3, so red, green and blue each read their own band.
	 * The last lookup takes x from the sixth image and y from the curved channel, and output alpha
	 * is always 1.0.
	 */
	private static String hefeFragmentShader = "precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "uniform sampler2D inputImageTexture4;\n"
			+ "uniform sampler2D inputImageTexture5;\n"
			+ "uniform sampler2D inputImageTexture6;\n"
			+ "void main()\n"
			+ "{"
			+ "\t\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n" // 第1个
			+ "\tvec3 edge = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" // 第2个
			+ "\ttexel = texel * edge;\n"
			+ "\ttexel = vec3("
			+ "\t\ttexture2D(inputImageTexture3, vec2(texel.r, .16666)).r,"
			+ "\t\ttexture2D(inputImageTexture3, vec2(texel.g, .5)).g,"
			+ "\t\ttexture2D(inputImageTexture3, vec2(texel.b, .83333)).b);\n"
			+ "\tvec3 luma = vec3(.30, .59, .11);\n"
			+ "\tvec3 gradSample = texture2D(inputImageTexture4, vec2(dot(luma, texel), .5)).rgb;\n" // 第4个
			+ "\tvec3 final = vec3("
			+ "\t\ttexture2D(inputImageTexture5, vec2(gradSample.r, texel.r)).r," // 第5个
			+ "\t\ttexture2D(inputImageTexture5, vec2(gradSample.g, texel.g)).g," // 第5个
			+ "\t\ttexture2D(inputImageTexture5, vec2(gradSample.b, texel.b)).b" // 第5个
			+ "\t);\n"
			+ "\tvec3 metal = texture2D(inputImageTexture6, textureCoordinate).rgb;\n" // 第6个
			+ "\tvec3 metaled = vec3("
			+ "\t\ttexture2D(inputImageTexture5, vec2(metal.r, texel.r)).r," // 第5个
			+ "\t\ttexture2D(inputImageTexture5, vec2(metal.g, texel.g)).g," // 第5个
			+ "\t\ttexture2D(inputImageTexture5, vec2(metal.b, texel.b)).b" // 第5个
			+ "\t);\n" + "\tgl_FragColor = vec4(metaled, 1.0);\n" + "}\n";

	public GPUImageHefeFilter() {
		super(hefeFragmentShader);
	}

}
