/*
 * Changes how saturated each pixel is by pushing its channels away from, or toward, the pixel's
 * lightness. The strength is stored in a field and its uniform location is found in onInit.
 * onInitialized then sends the stored value, so a value passed to the constructor reaches the
 * shader only after initialization; setSaturation both stores and sends.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageSaturationVer3Filter extends GPUImageFilterNewBlend {
    /**
     * Above zero, saturation becomes a gain based on the pixel's HSL saturation S; at or below
     * zero it is the gain itself, so -1.0 moves every channel onto L (gray). Example, saturation
     * 0.2 and pixel (0.8, 0.4, 0.2): L = 0.5, S = 0.6 / 1.001 ≈ 0.6, and 0.2 + 0.6 < 1, so sVal =
     * 0.8 and the gain is 1/0.8 - 1 = 0.25. The output is (0.875, 0.375, 0.125).
     */
    private static String fragmentShader = " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform highp float saturation;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     mediump float S;\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp float maxVal=max(textureColor.r,max(textureColor.g,textureColor.b));\n" +
            "     lowp float minVal=min(textureColor.r,min(textureColor.g,textureColor.b));\n" +
            "     mediump float delta=maxVal-minVal;\n" +
            "     mediump float adVal=maxVal+minVal;\n" +
            "     mediump float L=adVal/2.0;\n" +
            "     if (L<0.5)\n" +
            "     {\n" +
            "         S=delta/adVal;\n" +
            "     }\n" +
            "     else\n" +
            "     {\n" +
            "         S=delta/(2.0-adVal+0.001);\n" +
            "     }\n" +
            "     mediump float sVal=saturation;\n" +
            "     if (saturation>0.0)\n" +
            "     {\n" +
            "         sVal=saturation+S>=1.0?S:1.0-sVal;\n" +
            "         sVal=1.0/max(sVal,0.001)-1.0;\n" +
            "     }\n" +
            "     lowp vec3 texRes=clamp(textureColor.rgb+(textureColor.rgb-L)*sVal,0.0,1.0);\n" +
            "     gl_FragColor=vec4(texRes,textureColor.a);\n" +
            " }\n";
    private int saturationLocation;
    private float saturation;

    public GPUImageSaturationVer3Filter() {
        this(1.0f);
    }
    public GPUImageSaturationVer3Filter(float saturation) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader);
        this.saturation = saturation;
    }

    @Override
    public final void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Re-sends the stored value now that saturationLocation has been looked up.
        this.setSaturation(this.saturation);
    }

    /**
     *
     * @param newValue The degree of saturation or desaturation to apply to the image, with 1.0 as the default.
     */
    public final void setSaturation(float newValue) {
        this.saturation = newValue;
        this.setFloat(saturationLocation, this.saturation);
    }
}
