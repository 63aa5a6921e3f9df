/*
 * Warps the image with a sine ripple: each fragment samples the texture at its own coordinate
 * shifted by a wave offset computed per axis.
 */
package com.meltavex.filter.gpuimage;

public class GPUImageMagicMirrorFilter extends GPUImageFilterNewBlend 
{		
    /**
     * smoothstep remaps coordinates into 0..1 with flattened ends. Three linear pieces, split at
     * 0.125 and 0.875 with slopes 2, 1/1.5 and 2, meet at 0.25 and 0.75, so the phase has no
     * jumps. sin(phase·2π)/14 shifts each read by at most about 0.071.
     */
    private static String magicMirrorFragmentShader = 
    		"varying highp vec2 textureCoordinate;\n" +
    				" uniform sampler2D inputImageTexture;\n" +
    				" highp float pi=3.141592653;\n" +
    				" void main()\n" +
    				" {\n" +
    				"     highp vec2 textureCoordinatetmp = smoothstep(0.1,0.9,textureCoordinate);\n" +
    				"     lowp vec2 tmp1=step(vec2(0.125),textureCoordinatetmp);\n" +
    				"     lowp vec2 tmp2=step(vec2(0.875),textureCoordinatetmp);\n" +
    				"     lowp vec2 tmp3=step(vec2(1.0),textureCoordinatetmp);\n" +
    				"     highp vec2 coordinate = sin(((1.0-tmp1)*textureCoordinatetmp*2.0+(tmp1*(1.0-tmp2))*((textureCoordinatetmp-0.5)/1.5+0.5)+tmp2*((textureCoordinatetmp-0.875)*2.0+0.75))*pi*2.0)/14.0+textureCoordinate;\n" +
    				"     mediump vec4 textureColor = texture2D(inputImageTexture,coordinate);\n" +
    				"     gl_FragColor = textureColor;\n" +
    				" }";
		
	public GPUImageMagicMirrorFilter()
	{
		super("attribute vec4 position;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				" \n" +
				"varying vec2 textureCoordinate;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position = position;\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"}", magicMirrorFragmentShader);
	}
}
