/*
 * Turns an image into a gray version built from its red channel, but keeps reddish, saturated,
 * not-too-dark pixels tinted red. All the work is in the fragment shader. The Java side only
 * supplies a pass-through vertex shader and hands both shaders to the base class, and its init
 * hooks just call the base versions.
 */
package com.meltavex.filter.gpuimage;

public class GPUImageSingleChannelFilter extends GPUImageFilterNewBlend {
    /**
     * Each pixel gets a hue in degrees and an HSV saturation s. Pixels with hue above 330 or at
     * most 35, and s of at least 0.15, get a weight utmp from three smoothsteps; every other pixel
     * becomes (r, r, r). Example (0.8, 0.2, 0.2): hue 0 and s 0.75 give utmp = 1, so u1 = 2.0, u2
     * = 2.3, u3 = 3.2. The output is (min(1.6, 1) = 1.0, 0.8/2.3 ≈ 0.35, 0.25). Alpha is copied
     * from the source pixel.
     */
    private static String fragmentShader =" varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            "  highp float pi=3.141592653;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp float r = textureColorsrc.r;\n" +
            "     lowp float g = textureColorsrc.g;\n" +
            "     lowp float b = textureColorsrc.b;\n" +
            "     \n" +
            "     lowp float maxValue = max(r, max(g, b));\n" +
            "     lowp float minValue = min(r, min(g, b));\n" +
            "     \n" +
            "     //convert to hue\n" +
            "     highp float hue = 0.0;\n" +
            "     if (maxValue == minValue)\n" +
            "     {\n" +
            "         hue = 0.0;\n" +
            "     }\n" +
            "     else if (maxValue == r && g >= b)\n" +
            "     {\n" +
            "         hue = 60.0 * (g - b) / (maxValue - minValue);\n" +
            "     }\n" +
            "     else if (maxValue == r && g < b)\n" +
            "     {\n" +
            "         hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n" +
            "     }\n" +
            "     else if (maxValue == g)\n" +
            "     {\n" +
            "         hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n" +
            "     }\n" +
            "     else if (maxValue == b)\n" +
            "     {\n" +
            "         hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n" +
            "     }\n" +
            "     \n" +
            "     highp float s=0.0;\n" +
            "     if(maxValue>0.0)\n" +
            "     {\n" +
            "         s=(maxValue-minValue)/maxValue;\n" +
            "     }\n" +
            "     lowp vec4 textureColortmp=textureColorsrc;\n" +
            "     highp float ftmp = textureColortmp.r;//(textureColortmp.r+textureColortmp.b+textureColortmp.g)/3.0;\n" +
            "     if((hue>330.0||hue<=35.0)&&(s>=0.15))\n" +
            "     {\n" +
            "            highp float utmp=(smoothstep(0.0,35.0,35.0-hue)+smoothstep(330.0,360.0,hue))*smoothstep(0.15,0.6,s)*smoothstep(0.2,0.45,maxValue);\n" +
            "             highp float u1 = utmp*0.9+1.1;\n" +
            "             highp float u2 = (utmp*1.3+1.0);\n" +
            "             highp float u3 = (utmp*2.2+1.0);\n" +
            "             textureColortmp.r=min(ftmp*u1,1.0);\n" +
            "             textureColortmp.g=ftmp/u2;\n" +
            "             textureColortmp.b=ftmp/u3;\n" +
            "     }\n" +
            "     else\n" +
            "     {\n" +
            "         \n" +
            "         textureColortmp.r=ftmp;\n" +
            "         textureColortmp.g=ftmp;\n" +
            "         textureColortmp.b=ftmp;\n" +
            "     }\n" +
            "     gl_FragColor = textureColortmp;\n" +
            " }";

    /**
     * The vertex shader only forwards the position and the xy of the texture coordinate.
     */
    public GPUImageSingleChannelFilter() {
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
    }

    /**
     * Adds nothing to the base setup, because the shader reads no uniform other than the input
     * texture.
     */
    @Override
    public final void onInit() {
        super.onInit();
    }

    /**
     * Likewise only delegates to the base class.
     */
    @Override
    public final void onInitialized() {
        super.onInitialized();
    }

}
