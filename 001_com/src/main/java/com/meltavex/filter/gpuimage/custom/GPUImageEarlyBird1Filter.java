package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageSixInputFilter;

/**
 * Early-bird look. Inputs 2 to 6: a curve map read along its middle row, an overlay map read the
 * same way and mixed in towards the edges, a 2D vignette map read at (squared centre distance,
 * channel), a blowout texture driving a second lookup in that map, and a final three-band map
 * (bands at 1/6, 3/6 and 5/6).
 */
public class GPUImageEarlyBird1Filter extends GPUImageSixInputFilter {
	private static String earlyBirdFragmentShader = "precision lowp float;\n"
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform sampler2D inputImageTexture2;\n"
			+ "uniform sampler2D inputImageTexture3;\n"
			+ "uniform sampler2D inputImageTexture4;\n"
			+ "uniform sampler2D inputImageTexture5;\n"
			+ "uniform sampler2D inputImageTexture6;\n"
			+ "const mat3 saturate = mat3(1.210300, -0.089700, -0.091000,\n"
			+ "                           -0.176100, 1.123900, -0.177400,\n"
			+ "                           -0.034200, -0.034200, 1.265800);\n"
			+ "const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0);\n"
			+ "const vec3 desaturate = vec3(.3, .59, .11);\n"
			+ "void main()\n"
			+ "{\n"
			+ "    vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
			+ "    vec2 lookup;\n"
			+ "    lookup.y = 0.5;\n"
			+ "    lookup.x = texel.r;\n"
			+ "    texel.r = texture2D(inputImageTexture2, lookup).r;\n"
			+ "    lookup.x = texel.g;\n"
			+ "    texel.g = texture2D(inputImageTexture2, lookup).g;\n"
			+ "    lookup.x = texel.b;\n"
			+ "    texel.b = texture2D(inputImageTexture2, lookup).b;\n"
			+ "    float desaturatedColor = dot(desaturate, texel);\n"
			+ "    vec3 result = vec3(desaturatedColor);\n"
			+ "    texel = mix(texel, result, 0.2);\n"
			+ "    texel = saturate * texel;\n"
			+ "    vec2 tc = (2.0 * textureCoordinate) - 1.0;\n"
			+ "    float d = dot(tc, tc);\n"
			+ "    vec3 sampled;\n"
			+ "    lookup.y = 0.5;\n"
			+ "    lookup.x = texel.r;\n"
			+ "    sampled.r = texture2D(inputImageTexture3, lookup).r;\n"
			+ "    lookup.x = texel.g;\n"
			+ "    sampled.g = texture2D(inputImageTexture3, lookup).g;\n"
			+ "    lookup.x = texel.b;\n"
			+ "    sampled.b = texture2D(inputImageTexture3, lookup).b;\n"
			+ "    float value = smoothstep(0.0, 1.25, pow(d, 1.35) / 1.65);\n"
			+ "    texel = mix(texel, sampled, value);\n"
			+ "    lookup.x = d;\n"
			+ "    lookup.y = texel.r;\n"
			+ "    texel.r = texture2D(inputImageTexture4, lookup).r;\n"
			+ "    lookup.y = texel.g;\n"
			+ "    texel.g = texture2D(inputImageTexture4, lookup).g;\n"
			+ "    lookup.y = texel.b;\n"
			+ "    texel.b = texture2D(inputImageTexture4, lookup).b;\n"
			+ "    vec3 bb = texture2D(inputImageTexture5, textureCoordinate).rgb;\n"
			+ "    texel.r = texture2D(inputImageTexture4, vec2(bb.r, texel.r)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture4, vec2(bb.g, texel.g)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture4, vec2(bb.b, texel.b)).b;\n"
			+ "    texel.r = texture2D(inputImageTexture6, vec2(texel.r, .16666)).r;\n"
			+ "    texel.g = texture2D(inputImageTexture6, vec2(texel.g, .5)).g;\n"
			+ "    texel.b = texture2D(inputImageTexture6, vec2(texel.b, .83333)).b;\n"
			+ "    gl_FragColor = vec4(texel, 1.0);\n"
			+ "}\n";

	public GPUImageEarlyBird1Filter() {
		super(earlyBirdFragmentShader);
	}
}
