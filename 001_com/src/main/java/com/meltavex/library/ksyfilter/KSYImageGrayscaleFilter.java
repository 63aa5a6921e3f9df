package com.meltavex.library.ksyfilter;

import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Replaces each pixel by its luminance, keeping alpha.
 */
public class KSYImageGrayscaleFilter extends RRKSYImageFilter {

    private static String shaderSource = " precision mediump float;\n"
            + " varying highp vec2 vTextureCoord;\n"
            + " \n"
            + " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "     lowp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n"
            + "     float luminance = dot(textureColor.rgb, W);\n"
            + "     gl_FragColor = vec4(vec3(luminance), textureColor.a);\n"
            + " }";

    public KSYImageGrayscaleFilter(GLRender glRender) {
        super(glRender, shaderSource);
    }
}
