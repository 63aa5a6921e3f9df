/*
 * Recolors each pixel through a two-dimensional lookup texture whose column is chosen per image
 * row. The shader reads one value per row from the second input at x = 0.5. For each of red, green
 * and blue it then samples the third input at x = 1 minus that row value and y = the pixel's own
 * channel value, and alpha passes through from the first input.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

public class GPUImageLineMapFilter extends GPUImageThreeInputFilter {

	public GPUImageLineMapFilter() {
		super(lineMapFragmentShader);
	}

	/**
	 * Example: if the second input's red at this row is 0.25 and the pixel's red is 0.6, the
	 * output red is the third input's red at (0.75, 0.6).
	 */
	private static String lineMapFragmentShader = " precision highp float;\n"
			+ " varying vec2 textureCoordinate;\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " uniform sampler2D inputImageTexture3;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     highp vec4 textureColor2;\n"
			+ "     textureColor2 = texture2D(inputImageTexture2, vec2(0.5,textureCoordinate.y));\n"
			+ "     highp vec4 textureColor3;\n"
			+ "     textureColor3.a=textureColor.a;\n"
			+ "     textureColor3.r = texture2D(inputImageTexture3, vec2(1.0-textureColor2.r,textureColor.r)).r;\n"
			+ "     textureColor3.g = texture2D(inputImageTexture3, vec2(1.0-textureColor2.g,textureColor.g)).g;\n"
			+ "     textureColor3.b = texture2D(inputImageTexture3, vec2(1.0-textureColor2.b,textureColor.b)).b;\n"
			+ "     \n" + "     gl_FragColor = textureColor3;\n" + " }\n";
}
