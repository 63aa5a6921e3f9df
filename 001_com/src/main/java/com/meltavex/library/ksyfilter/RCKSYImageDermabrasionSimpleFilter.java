/*
 * Smooths skin by averaging each pixel with neighbours 12 texels away, weighting each neighbour by
 * how close its color is to the centre pixel. The color tolerance is read from a lookup image
 * supplied as the second input. The result is then blended back toward the original by value.
 * Texel sizes come from the output size and are pushed as uniforms after initialization and on
 * each size change.
 */
package com.meltavex.library.ksyfilter;

import android.opengl.GLES20;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.Locale;

public class RCKSYImageDermabrasionSimpleFilter extends KSYImageTwoInputFilter {
    private float texelWidth;
    private float texelHeight;
    private int outputWidth;
    private int outputHeight;

    private int valueLocation;
    /**
     * Blend factor for the final mix: 0 gives the fully smoothed color, 1 the untouched pixel.
     */
    private float value;

    private int texelWidthLocation;
    private int texelHeightLocation;

    public RCKSYImageDermabrasionSimpleFilter(GLRender glRender, float paramValue) {
        super(glRender, buildDermabrasionShader());
        value = paramValue;
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        new StringBuilder("onOutputSizeChanged width = ").append(width).append(" height = ").append(height);
        outputWidth = width;
        outputHeight = height;
        updateTexelOffsets();
    }

    /**
     * For a 720x1280 output this gives 1/720 and 1/1280, so 12 texels across is about 0.0167 in
     * texture coordinates. While outputWidth is still 0, float division yields Infinity rather
     * than throwing.
     */
    private void updateTexelOffsets() {
        texelWidth = 1 / (float)outputWidth;
        texelHeight = 1 / (float)outputHeight;
        setFloat(texelWidthLocation, texelWidth);
        setFloat(texelHeightLocation, texelHeight);
    }

    private static String buildDermabrasionShader() {
        StringBuilder shaderBuilder = new StringBuilder();
        // The brightest channel of the centre pixel picks a position along the lookup texture, and
        // its green channel divided by 8 sets the color tolerance.
        shaderBuilder
                .append("  precision mediump float;\n")
                .append(" varying vec2 vTextureCoord;\n")
                .append(" uniform sampler2D inputImageTexture2;\n")
                .append(" uniform highp float value;\n")
                .append(" uniform highp float texelWidthOffset;\n")
                .append(" uniform highp float texelHeightOffset;\n    ")
                .append(" \n")
                .append("     void main()\n")
                .append("     {\n")
                .append("     mediump vec4 sum = vec4(0.0);\n")
                .append("     lowp vec4 nowdata=texture2D(sTexture, vTextureCoord);\n")
                .append("     lowp vec4 datatmp;\n")
                .append("     mediump vec4 weight = vec4(1.0);\n")
                .append("     mediump vec4 k;\n")
                .append("     sum += nowdata;\n")
                .append("     mediump float tdm=max(max(nowdata.r,nowdata.g),nowdata.b);\n")
                .append("     mediump vec4 paraArray =  texture2D(inputImageTexture2, vec2(tdm, 0.5));\n")
                .append("     paraArray = paraArray/8.0;\n")
        ;

        // GLSL needs a dot as decimal separator whatever the device locale
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                // i and j of -1, 0 and 1 become offsets -12.00, 0.00 and 12.00. Each tap's weight
                // k falls linearly with its color distance: with paraArray.g at 0.2 the tolerance
                // is 0.5, so a difference of 0.1 gives k = 0.8, and 0.5 or more gives 0.
                shaderBuilder.append(String.format(Locale.US, "    datatmp = texture2D(sTexture, vTextureCoord-vec2(%.2f*texelWidthOffset,%.2f*texelHeightOffset));\n", i * 12f, j * 12f))
                        .append("    k = clamp(vec4(1.0) - abs(datatmp-nowdata)/(2.5*paraArray.g),0.0,1.0);\n")
                        .append("    weight += k;\n")
                        .append("    sum += k*datatmp;\n");
            }
        }

        // Weight starts at 1 for the first centre sample, and the tiny epsilon keeps the division
        // defined.
        shaderBuilder.append("sum = clamp(sum/(weight+0.000001),0.0,1.0);\n")
                .append("       sum.rgb = mix(sum.rgb,nowdata.rgb,value);\n;")
                .append("           gl_FragColor=vec4(sum.rgb,1.0);\n")
                .append("     }\n")
        ;
        return shaderBuilder.toString();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        valueLocation = GLES20.glGetUniformLocation(getProgramId(), "value");

        texelWidthLocation = GLES20.glGetUniformLocation(getProgramId(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgramId(), "texelHeightOffset");

        // Pushed here because the locations exist only once the program is built; later size
        // changes push them again through onOutputSizeChanged.
        updateTexelOffsets();
        setFloat(valueLocation, value);
    }
}
