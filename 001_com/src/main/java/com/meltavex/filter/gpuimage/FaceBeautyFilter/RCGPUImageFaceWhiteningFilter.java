/*
 * Holds GLSL source for a two-texture pass. Its fragment stage reads the image and a second
 * texture at the same coordinate, then turns each pixel's brightest channel into an integer index
 * into a 256-entry uniform table.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class RCGPUImageFaceWhiteningFilter extends GPUImageFilterNewBlend{
	/**
	 * Passes each vertex position straight through and forwards only the xy of the first texture
	 * coordinate to the fragment stage.
	 */
	private static String vertexShader = 
    		
    		   "attribute vec4 position;\n" +
    		   "     attribute vec4 inputTextureCoordinate;\n" +
    		   "     attribute vec4 inputTextureCoordinate2;\n" +
    		   "     \n" +
    		   "     uniform float texelWidthOffset;\n" +
    		   "     uniform float texelHeightOffset;\n" +
    		   "     varying vec2 textureCoord;\n" +
    		   "     \n" +
    		   "     void main()\n" +
    		   "     {\n" +
    		   "     gl_Position = position;\n" +
    		   "     textureCoord = inputTextureCoordinate.xy;"+
    		   
    		"}\n";
    /**
     * tdm scales the brightest channel from 0..1 up to 0..255 and truncates it, which matches the
     * 256 slots of paraArray; for example, a maximum channel of 0.5 gives 127.5 and becomes index
     * 127.
     */
    private static String fragmentShader = 
    		" uniform sampler2D inputImageTexture;\n" +
    	     "     uniform sampler2D inputImageTexture2;\n" +
    	     "     uniform highp float texelWidthOffset;\n" +
    	     "     uniform highp float texelHeightOffset;\n" +
    	     "     uniform highp float paraArray[256] ;\n" +
    	     "     \n" +
    	     "     varying highp vec2 textureCoord;\n" +
    	     "     \n" +
    	     "     void main()\n" +
    	     "     {\n" +
    	     "     mediump vec4 sum = vec4(0.0);\n" +
    	     "     lowp vec4 nowdata=texture2D(inputImageTexture, textureCoord);\n" +
    	     "     lowp vec4 nowdata2=texture2D(inputImageTexture2, textureCoord);\n" +
    	     "     lowp vec4 datatmp;\n" +
    	     "     mediump vec4 weight = vec4(1.0);\n" +
    	     "     mediump vec4 k;\n" +
    	     "     sum += nowdata;\n" +
    	     "     (inputImageTexture, textureCoord-vec2(%f*texelWidthOffset,%f*texelHeightOffset));\n" +
    	     "     int tdm=int(max(max(nowdata.r,nowdata.g),nowdata.b)*255.0);\n"+
    	     "     ";

}
