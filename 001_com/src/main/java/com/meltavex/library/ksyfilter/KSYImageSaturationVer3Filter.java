/*
 * Single-input filter whose fragment shader changes color saturation by pushing each channel
 * toward or away from the pixel's HSL lightness. The strength comes from a float uniform named
 * saturation, which the Java side stores and uploads once the program is initialized.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageSaturationVer3Filter extends RRKSYImageFilter {

    /**
     * The channel factor sVal is the saturation value itself when that value is 0 or below, so −1
     * turns each pixel into its lightness L, a grey. When the value is positive, the factor
     * becomes 1/x−1, with x = S if saturation+S is at least 1, and x = 1−saturation otherwise.
     * Example: saturation 0.5 with S 0.2 gives x 0.5 and a factor of 1, which doubles each
     * channel's distance from L before clamping to 0..1.
     */
    private static String shaderSource = " precision mediump float;\n"
            + " varying highp vec2 vTextureCoord;\n"
            + " \n"
            + " uniform highp float saturation;\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "     mediump float S;\n"
            + "     lowp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
            + "     lowp float maxVal=max(textureColor.r,max(textureColor.g,textureColor.b));\n"
            + "     lowp float minVal=min(textureColor.r,min(textureColor.g,textureColor.b));\n"
            + "     mediump float delta=maxVal-minVal;\n"
            + "     mediump float adVal=maxVal+minVal;\n"
            + "     mediump float L=adVal/2.0;\n"
            + "     if (L<0.5)\n"
            + "     {\n"
            + "         S=delta/adVal;\n"
            + "     }\n"
            + "     else\n"
            + "     {\n"
            + "         S=delta/(2.0-adVal+0.001);\n"
            + "     }\n"
            + "     mediump float sVal=saturation;\n"
            + "     if (saturation>0.0)\n"
            + "     {\n"
            + "         sVal=saturation+S>=1.0?S:1.0-sVal;\n"
            + "         sVal=1.0/sVal-1.0;\n"
            + "     }\n"
            + "     lowp vec3 texRes=clamp(textureColor.rgb+(textureColor.rgb-L)*sVal,0.0,1.0);\n"
            + "     gl_FragColor=vec4(texRes,textureColor.a);\n"
            + " }\n";

    private float saturation;
    private int saturationLocation;

    /**
     * Uploads immediately, so onInitialized must have run first to set the location.
     */
    private void setSaturation(float saturation) {
        this.saturation = saturation;
        setFloat(this.saturationLocation, this.saturation);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        this.saturationLocation = GLES20.glGetUniformLocation(getProgramId(), "saturation");
        setFloat(this.saturationLocation, saturation);
    }

	/**
	 * The default of 1.0 sends every pixel down the positive branch with x = S, because S is never
	 * negative.
	 */
	private KSYImageSaturationVer3Filter(GLRender glRender) {
        this(glRender, 1.0f);
    }
	
	public KSYImageSaturationVer3Filter(GLRender glRender, float newSaturation) {
        super(glRender, shaderSource);
        this.saturation = newSaturation;
    }
}
