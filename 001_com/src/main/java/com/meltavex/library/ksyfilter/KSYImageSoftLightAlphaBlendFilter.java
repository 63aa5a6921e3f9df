/*
 * Blends a second texture over the frame with a formula that accounts for the alpha of both
 * inputs, and keeps the frame's own alpha. The blend replaces the base color by a fraction equal
 * to its alpha times mixturePercent. A mixturePercent of 0 leaves the frame unchanged, and 1
 * applies the full blend where it is opaque.
 */
package com.meltavex.library.ksyfilter;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageSoftLightAlphaBlendFilter extends KSYImageMixBlendFilter {

    private static String shaderSource = " precision mediump float;\n"
            + " varying highp vec2 vTextureCoord;\n"
            + "\n"
            + " uniform sampler2D inputImageTexture2;\n"
            + " uniform lowp float mixturePercent;\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "     mediump vec4 base = texture2D(sTexture, vTextureCoord);\n"
            + "     mediump vec4 overlay = texture2D(inputImageTexture2, vTextureCoord);\n"
            + "     \n"
            + "     lowp vec4 textureColorTemp1 = base * (overlay.a * (base / base.a) + (2.0 * overlay * (1.0 - (base / base.a))));\n"
            + "     lowp vec4 textureColorTemp2 = overlay * (1.0 - base.a) + base * (1.0 - overlay.a);\n"
            + "     lowp vec4 textureColorTemp = textureColorTemp1 + textureColorTemp2;\n"
            + "     gl_FragColor = vec4(mix(base.rgb, textureColorTemp.rgb, textureColorTemp.a * mixturePercent), base.a);\n"
            + " }";

    /**
     * Uses the parent's default mixture of 0.5.
     */
    private KSYImageSoftLightAlphaBlendFilter(GLRender glRender) {
        super(glRender, shaderSource);
    }

    public KSYImageSoftLightAlphaBlendFilter(GLRender glRender, float mixturePercent) {
        super(glRender, shaderSource, mixturePercent);
    }

    /**
     * Marked final, so subclasses cannot replace how the value reaches the shader; it only
     * delegates to the parent.
     */
    @Override
    public final void setMixturePercent(float mixturePercent) {
        super.setMixturePercent(mixturePercent);
    }
}
