package com.meltavex.library.ksyfilter;

import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYImageOverlayBlendFilter extends KSYImageMixBlendFilter {

    /**
     * Overlay blend: multiplies the dark tones of the base and screens its light tones with the
     * overlay bitmap, weighted by the overlay's alpha times mixturePercent. The output keeps base
     * alpha, so mixturePercent 0 returns the base colours.
     */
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
            + "     mediump vec3 low = 2.0 * base.rgb * overlay.rgb;\n"
            + "     mediump vec3 high = vec3(1.0) - 2.0 * (vec3(1.0) - base.rgb) * (vec3(1.0) - overlay.rgb);\n"
            + "     mediump vec3 blended = mix(low, high, step(0.5, base.rgb));\n"
            + "     gl_FragColor = vec4(mix(base.rgb, blended, overlay.a * mixturePercent), base.a);\n"
            + " }";

    public KSYImageOverlayBlendFilter(GLRender glRender, float mixturePercent) {
        super(glRender, shaderSource, mixturePercent);
    }
}
