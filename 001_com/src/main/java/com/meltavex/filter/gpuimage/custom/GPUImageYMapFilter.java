/*
 * Remaps each colour channel through a second input texture whose lookup column depends on the
 * pixel's vertical position, so the tone curve can change from top to bottom of the image; alpha
 * is forced to 1.
 */
package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

public class GPUImageYMapFilter extends GPUImageTwoInputFilter {

    /**
     * Each channel samples inputImageTexture2 at x = textureCoordinate.y and y = the channel
     * value; for example red 0.3 at a y of 0.8 reads red from texel (0.8, 0.3).
     */
    private static String yMapShaderSource =
            "precision highp float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     highp vec4 textureColor2;\n" +
            "     textureColor2.r = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.r)).r;\n" +
            "     textureColor2.g = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.g)).g;\n" +
            "     textureColor2.b = texture2D(inputImageTexture2, vec2(textureCoordinate.y,textureColor.b)).b;\n" +
            "     \n" +
            "     gl_FragColor = vec4(textureColor2.rgb,1.0);\n" +
            " }\n" +
            "";

    public GPUImageYMapFilter() {
        super(yMapShaderSource);
    }
}
