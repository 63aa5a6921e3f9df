package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageSixInputFilter;

/**
 * Sutro look. Inputs 2 to 6: a 2D vignette map read at (squared distance from the centre,
 * channel), a metal texture, a 2D soft-light map read at (metal, channel), an edge-burn texture
 * multiplied in, and a three-band curve map (bands at 1/6, 3/6 and 5/6).
 */
public class GPUImageSutroFilter extends GPUImageSixInputFilter {
	private static String sutroFragmentShader = "precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "uniform sampler2D inputImageTexture4;\n"
			+ "uniform sampler2D inputImageTexture5;\n"
			+ "uniform sampler2D inputImageTexture6;\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
			+ "    vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
			+ "    float d = dot(tc, tc);\n"
			+ "    texel.r = texture2D(inputImageTexture2, vec2(d, texel.r)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture2, vec2(d, texel.g)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture2, vec2(d, texel.b)).b;\n"
			+ "    vec3 rgbPrime = vec3(0.1019, 0.0, 0.0);\n"
			+ "    float m = dot(vec3(.3, .59, .11), texel.rgb) - 0.03058;\n"
			+ "    texel = mix(texel, rgbPrime + m, 0.32);\n"
			+ "    vec3 metal = texture2D(inputImageTexture3, textureCoordinate).rgb;\n"
			+ "    texel.r = texture2D(inputImageTexture4, vec2(metal.r, texel.r)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture4, vec2(metal.g, texel.g)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture4, vec2(metal.b, texel.b)).b;\n"
			+ "    texel = texel * texture2D(inputImageTexture5, textureCoordinate).rgb;\n"
			+ "    texel.r = texture2D(inputImageTexture6, vec2(texel.r, .16666)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture6, vec2(texel.g, .5)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture6, vec2(texel.b, .83333)).b;\n"
			+ "    gl_FragColor = vec4(texel, 1.0);\n"
			+ "}\n";

	public GPUImageSutroFilter() {
		super(sutroFragmentShader);
	}
}
