/*
 * Adjusts contrast by looking up each color channel in a second texture used as a 2D table, with
 * the row picked by an integer contrast level fixed at construction.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageContrastBrightnessVer2Filter extends KSYImageTwoInputFilter {
	
	/**
	 * Contrast 0 passes the frame through. Otherwise the table row is (contrast + 150) / 300, so
	 * -150 to 150 covers 0 to 1 and 25 gives about 0.583. Each channel value is the table column,
	 * only the matching channel of its lookup is kept, and alpha is forced to 1.0.
	 */
	private static String contrastFragmentShader = 
							" precision mediump float;\n"+
					        " varying highp vec2 vTextureCoord;\n\n"+       
                            " uniform sampler2D inputImageTexture2;\n"+
                            " uniform int contrast;\n"+
                            " \n"+
                            " void main()\n"+
                            " {\n"+
                            "    mediump vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"+
                            "    if(contrast==0)    { gl_FragColor = textureColor;}\n"+
                            "    else\n" +
                            "    {\n"+
                            "       highp float contrastIndex;\n"+
                            "       contrastIndex = float(contrast);\n"+
                            "       contrastIndex = (contrastIndex+150.0)/300.0;\n"+
                            "       highp vec2 maprIdx = vec2(textureColor.r,contrastIndex);\n"+
                            "       highp vec2 mapgIdx = vec2(textureColor.g,contrastIndex);\n"+
                            "       highp vec2 mapbIdx = vec2(textureColor.b,contrastIndex);\n"+
                            "       mediump vec4 textureColor2r = texture2D(inputImageTexture2, maprIdx);\n"+
                            "       mediump vec4 textureColor2g = texture2D(inputImageTexture2, mapgIdx);\n"+
                            "       mediump vec4 textureColor2b = texture2D(inputImageTexture2, mapbIdx);\n"+
                            "       gl_FragColor = vec4(textureColor2r.r,textureColor2g.g,textureColor2b.b,1.0);\n"+
                            "    }\n"+
                            " }";

    private int contrast = 25;
    private int contrastLocation;
    
    /**
     * Only stores the level; it reaches the shader in onInitialized, since the uniform location is
     * unknown until the program is built.
     */
    public KSYImageContrastBrightnessVer2Filter(GLRender glRender,
            int contrast) {
        super(glRender, contrastFragmentShader);
        this.contrast = contrast;
    }

	/**
	 * Private and called only from onInitialized, so the level cannot change after construction.
	 */
	private void setContrast(int contrast) {
		this.contrast = contrast;
		setIntUniform(contrastLocation, this.contrast);
	}

    @Override
    public void onInitialized() {
        super.onInitialized();
        contrastLocation = GLES20.glGetUniformLocation(getProgramId(), "contrast");
        setContrast(contrast);
    }
	
}
