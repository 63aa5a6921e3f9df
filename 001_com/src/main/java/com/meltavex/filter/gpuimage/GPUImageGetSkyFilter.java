/*
 * Turns the image into a black-and-white mask. A pixel becomes opaque white when its blue channel
 * exceeds both the avgbBrightness uniform and a fixed floor of 0.470588; otherwise it becomes
 * opaque black. The threshold is held in a field, 0.5 by default, and onInitialized writes it to
 * the uniform through setBrightness.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageGetSkyFilter extends GPUImageFilterNewBlend 
{
    private float brightness;
    private int avgbBrightnessLocation;

    /**
     * Both tests must pass, so the larger of the two values decides. With the default 0.5, a pixel
     * needs blue above 0.5; any brightness below the floor leaves the floor in charge.
     */
    private static String skyFragmentShader = "varying highp vec2 textureCoordinate;\n" +
    	        " \n" +
	         " uniform sampler2D inputImageTexture;\n" +
    	        " uniform mediump float avgbBrightness;\n" +
    	        " \n" +
	         " void main()\n" +
	         " {\n" +
	         "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
	         "     lowp vec4 rgba;\n" +
    		     "     \n" +
	         "     if(textureColor.b>avgbBrightness&&textureColor.b>0.470588)\n" +
    		     "     {\n" +
             "       rgba = vec4(1.0,1.0,1.0,1.0);\n" +
             "     }\n" +
    		     "     else\n" +
    		     "     {\n" +
    		     "       rgba = vec4(0.0,0.0,0.0,1.0);\n" +
    		     "     }\n" +
	         "     gl_FragColor = rgba;\n" +
	         " }";
    
	public GPUImageGetSkyFilter()
	{
		this(0.5f);
	}
	
	public GPUImageGetSkyFilter(float brightness)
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
				"}", skyFragmentShader);
		this.brightness = brightness;
	}
	
	/**
	 * Private, and called only from onInitialized, so the threshold given at construction is the
	 * one the shader uses.
	 */
	private void setBrightness(float brightness)
    {
        this.brightness = brightness;
        setFloat(avgbBrightnessLocation, this.brightness);
    }
    
    @Override
	public final void queryUniformLocations() {
		super.queryUniformLocations();
		avgbBrightnessLocation = GLES20.glGetUniformLocation(getProgram(),
				"avgbBrightness");
	}
	@Override
	public final void onInitialized() {
		super.onInitialized();
		setBrightness(brightness);
	}
}
