/*
 * Applies a three-stage color grade to the first input in one fragment shader pass. First, each
 * channel goes through the fourth input as a one-dimensional curve sampled on its middle row. It
 * then goes through the fifth input the same way. Finally it passes through a two-dimensional
 * lookup in the third input, whose column comes from the second input sampled at the same pixel
 * with y mirrored. Output alpha is always 1.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageFiveInputFilter;

public class GPUImageMayPairFilter extends GPUImageFiveInputFilter {
	public GPUImageMayPairFilter() {
		super(mayPairFragmentShader);
	}

	/**
	 * Order matters because each stage reads the channel written by the previous one, so swapping
	 * the fourth and fifth input lookups changes the result. The 1.0 - y on the second input reads
	 * that texture vertically mirrored relative to the image. Example: a pixel red of 0.4 becomes
	 * curve4(0.4), then curve5 of that value, then the third input's red at the column given by
	 * the second input's red and the row given by the current value.
	 */
	private static String mayPairFragmentShader=" precision lowp float;\n"+
			" \n"+
			" varying highp vec2 textureCoordinate;\n"+
			" \n"+
			" uniform sampler2D inputImageTexture;\n"+
			" uniform sampler2D inputImageTexture2; //ins_MayPair_glowField;\n"+
			" uniform sampler2D inputImageTexture3; //ins_MayPair_overlayMap100;\n"+
			" uniform sampler2D inputImageTexture4; //ins_MayPair_colorOverlay\n"+
			" uniform sampler2D inputImageTexture5; //ins_MayPair_colorGradient\n"+
			" void main()\n"+
			" {\n"+
			"     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n"+
			"     vec4 mapped=texel;\n"+
			"     \n"+
			"     mapped.r = texture2D(inputImageTexture4, vec2(mapped.r, .5)).r;\n"+
			"     mapped.g = texture2D(inputImageTexture4, vec2(mapped.g, .5)).g;\n"+
			"     mapped.b = texture2D(inputImageTexture4, vec2(mapped.b, .5)).b;\n"+
			"     \n"+
			"//     vec3 luma = vec3(.30, .59, .11);\n"+
			"//     texel.rgb = texture2D(inputImageTexture5, vec2(dot(luma, mapped.rgb), .5)).rgb;\n"+
			"//     //mapped.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;\n"+
			"//     //mapped.b = texture2D(inputImageTexture4, vec2(texel.b, 0.83333)).b;\n"+
			"//     texel.a = 1.0;\n"+
			"//     \n"+
			"//     mapped.r = texture2D(inputImageTexture6, vec2(1.0-texel.r, mapped.r)).r;\n"+
			"//     mapped.g = texture2D(inputImageTexture6, vec2(1.0-texel.g, mapped.g)).g;\n"+
			"//     mapped.b = texture2D(inputImageTexture6, vec2(1.0-texel.b, mapped.b)).b;\n"+
			"//     mapped.a=1.0;\n"+
			"     \n"+
			"     mapped.r = texture2D(inputImageTexture5, vec2(mapped.r, .5)).r;\n"+
			"     mapped.g = texture2D(inputImageTexture5, vec2(mapped.g, .5)).g;\n"+
			"     mapped.b = texture2D(inputImageTexture5, vec2(mapped.b, .5)).b;\n"+
			"     \n"+
			"     \n"+
			"     vec3 bbTexel = texture2D(inputImageTexture2, vec2(textureCoordinate.x,1.0-textureCoordinate.y)).rgb;\n"+
			"     \n"+
			"     mapped.r = texture2D(inputImageTexture3, vec2(bbTexel.r, mapped.r)).r;\n"+
			"     mapped.g = texture2D(inputImageTexture3, vec2(bbTexel.g, mapped.g)).g;\n"+
			"     mapped.b = texture2D(inputImageTexture3, vec2(bbTexel.b, mapped.b)).b;\n"+
			"     mapped.a=1.0;\n"+
			"\n"+
			"\n"+
			"     gl_FragColor = mapped;\n"+
			" }\n";
}
