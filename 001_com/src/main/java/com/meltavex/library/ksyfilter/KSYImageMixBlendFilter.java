/*
 * Two-input filter that carries one float, mixturePercent, into the fragment shader uniform of
 * that name. The value defaults to 0.5, and subclasses supply the shader source.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageMixBlendFilter extends KSYImageTwoInputFilter {

    private float mixturePercent;
    private int mixturePercentLocation;

    public KSYImageMixBlendFilter(GLRender glRender, String str) {
        this(glRender, str, 0.5f);
    }

    public KSYImageMixBlendFilter(GLRender glRender, String fragmentShaderCode, float mixturePercent) {
        super(glRender, fragmentShaderCode);
        this.mixturePercent = mixturePercent;
    }

    /**
     * Stores the value and uploads it to the current location. onInitialized uploads the stored
     * copy again once the program exists, so a value set earlier is not lost.
     */
    public void setMixturePercent(float mixturePercent2) {
        mixturePercent = mixturePercent2;
        setFloat(mixturePercentLocation, mixturePercent);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        mixturePercentLocation = GLES20.glGetUniformLocation(getProgramId(), "mixturePercent");
        setMixturePercent(mixturePercent);
    }
}
