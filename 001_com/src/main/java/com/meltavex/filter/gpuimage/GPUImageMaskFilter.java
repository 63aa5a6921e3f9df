/*
 * Multiplies the first input's RGB by the second input's alpha, so the second texture acts as a
 * mask and zero alpha gives black. Output alpha is always 0.7.
 */
package com.meltavex.filter.gpuimage;

public class GPUImageMaskFilter extends GPUImageTwoInputFilter {

	private static String maskFragmentShader = "" +
			"precision lowp float;" +
			"varying highp vec2 textureCoordinate;" +
			"uniform sampler2D inputImageTexture;" +
			"uniform sampler2D inputImageTexture2;" +
			"void main(){" +
			"   vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" +
			"   vec3 mask = vec3(texture2D(inputImageTexture2, textureCoordinate).a);" +
			"   texel = texel * mask;" +
			"   gl_FragColor = vec4(texel, 0.7);" +
			"}";

	public GPUImageMaskFilter()
	{
		super(maskFragmentShader);
	}
}
