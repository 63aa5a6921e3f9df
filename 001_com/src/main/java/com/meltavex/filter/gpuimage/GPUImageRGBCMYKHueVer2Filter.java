/*
 * Shifts the hue of every pixel by an amount that depends on which of six colour bands (red,
 * yellow, green, cyan, blue, magenta) the pixel's hue falls in, plus an optional whole-image
 * offset, leaving saturation and value unchanged and forcing alpha to 1. The fragment shader
 * converts each texel to HSV, picks or blends the band offsets, adds them to the hue in degrees
 * and converts back to RGB. The Java side keeps the seven offsets as fields. onInit looks up their
 * uniform locations, and onInitialized uploads the stored values, so the locations must exist
 * before any value is sent.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageRGBCMYKHueVer2Filter extends GPUImageFilterNewBlend {
    /**
     * Hue is handled in degrees: 30° bands centred on 0, 60, 120, 180, 240 and 300 take one
     * offset, and the 30° gaps between them blend two neighbours linearly. For example, hue 30
     * gives Bili = 1 - (30-15)/30 = 0.5, so addH = 0.5*redH + 0.5*yellowH. The e term in
     * rgb_to_hsv keeps gray (d = 0) and black (q.x = 0) pixels from dividing by zero; a gray pixel
     * gets hue 0 and saturation 0, so its shift has no visible effect. A sum of 350 + 20 = 370
     * wraps to 10 through mod, and a negative sum is left for fract in hsv_to_rgb to wrap.
     */
    private static String hueShaderSource =   "precision highp float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " \n" +
            " uniform  float allImgH;\n" +
            " uniform  float redH;\n" +
            " uniform  float greenH;\n" +
            " uniform  float blueH;\n" +
            " \n" +
            " uniform  float cyanH;\n" +
            " uniform  float magentaH;\n" +
            " uniform  float yellowH;\n" +
            " \n" +
            " vec3 rgb_to_hsv(vec3 c) {\n" +
            "     vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
            "     vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n" +
            "     vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n" +
            "     \n" +
            "     float d = q.x - min(q.w, q.y);\n" +
            "     float e = 1.0e-10;\n" +
            "     return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n" +
            " }\n" +
            " \n" +
            " vec3 hsv_to_rgb(vec3 c) {\n" +
            "     vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
            "     vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
            "     return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
            " }\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
            "      vec3 hsv = rgb_to_hsv(textureColorsrc.rgb);\n" +
            "     vec3 rgbtmp;\n" +
            "     \n" +
            "     //convert to hue\n" +
            "     highp float hue;\n" +
            "     hue = hsv.r*360.0;\n" +
            "     \n" +
            "     highp float addH;\n" +
            "     addH=0.0;\n" +
            "\n" +
            "     highp float Bili;\n" +
            "     highp float BiliRes;\n" +
            "     if ((hue > 345.0 && hue <= 360.0) || (hue >= 0.0 && hue <= 15.0))\n" +
            "     {\n" +
            "         addH=redH;\n" +
            "     }\n" +
            "     else if (hue > 15.0 && hue <= 45.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-15.0)/30.0;\n" +
            "         addH=redH*Bili+yellowH*(1.0-Bili);\n" +
            "     }\n" +
            "     else if (hue > 45.0 && hue <= 75.0)\n" +
            "     {\n" +
            "         addH=yellowH;\n" +
            "     }\n" +
            "     else if (hue > 75.0 && hue <= 105.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-75.0)/30.0;\n" +
            "         addH=yellowH*Bili+greenH*(1.0-Bili);\n" +
            "     }\n" +
            "     else if (hue > 105.0 && hue <= 135.0)\n" +
            "     {\n" +
            "         addH=greenH;\n" +
            "     }\n" +
            "     else if (hue > 135.0 && hue <= 165.0)\n" +
            "     {\n" +
            "         \n" +
            "         Bili=1.0-(hue-135.0)/30.0;\n" +
            "         addH=greenH*Bili+cyanH*(1.0-Bili);\n" +
            "     }\n" +
            "     else if((hue > 165.0 && hue <= 195.0))\n" +
            "     {\n" +
            "         addH=cyanH;\n" +
            "     }\n" +
            "     else if (hue > 195.0 && hue <= 225.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-195.0)/30.0;\n" +
            "         addH=cyanH*Bili+blueH*(1.0-Bili);\n" +
            "     }\n" +
            "     else if (hue > 225.0 && hue <= 255.0)\n" +
            "     {\n" +
            "         addH=blueH;\n" +
            "     }\n" +
            "     else if (hue > 255.0 && hue <= 285.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-255.0)/30.0;\n" +
            "         addH=blueH*Bili+magentaH*(1.0-Bili);\n" +
            "     }\n" +
            "     else if (hue > 285.0 && hue <= 315.0)\n" +
            "     {\n" +
            "         addH=magentaH;\n" +
            "     }\n" +
            "     else if (hue > 315.0 && hue <= 345.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-315.0)/30.0;\n" +
            "         addH=magentaH*Bili+redH*(1.0-Bili);\n" +
            "     }\n" +
            "     if (allImgH!=0.0)\n" +
            "     {\n" +
            "         addH=addH+allImgH;\n" +
            "     }\n" +
            "     \n" +
            "     hue=hue+addH;\n" +
            "     if(hue>=360.0)\n" +
            "     {\n" +
            "         hue=mod(hue,360.0);\n" +
            "     }\n" +
            "      vec3 hsvtmp;\n" +
            "     hsvtmp.r=hue/360.0;\n" +
            "     hsvtmp.g=hsv.g;\n" +
            "     hsvtmp.b=hsv.b;\n" +
            "\n" +
            "     rgbtmp=hsv_to_rgb(hsvtmp);\n" +
            "\n" +
            "     gl_FragColor = vec4(clamp(rgbtmp,0.0,1.0),1.0);\n" +
            " }\n";
    /**
     * Uniform handles for the seven offsets; they hold 0 until onInit fills them, so setFloat
     * calls made before then do not target these uniforms.
     */
    private int allImgHLocation;
    private int redHLocation;
    private int greenHLocation;
    private int blueHLocation;
    private int cyanHLocation;
    private int magentaHLocation;
    private int yellowHLocation;

    /**
     * Offsets in degrees, kept on the Java side so they can be re-sent after the program is built;
     * allImgH is added on top of whichever band offset applies.
     */
    private float allImgH=0.0f;
    private float redH=0.0f;
    private float greenH;
    private float blueH;
    private float cyanH;
    private float magentaH;
    private float yellowH;

    /**
     * Starts with every offset at zero, which leaves every hue where it was.
     */
    public GPUImageRGBCMYKHueVer2Filter() {
        this(0.0f,0.0f, 0.0f,0.0f,0.0f,0.0f,0.0f);
    }
    // the whole-image, red, cyan and magenta arguments are applied here as well
    public GPUImageRGBCMYKHueVer2Filter(float kai, final float red, final  float green, final float blue, final float cyan,final  float magenta, final  float yellow) {
        // The vertex shader passes the quad position through unchanged and forwards the texture
        // coordinate the fragment shader samples with.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", hueShaderSource);
        // Values are only stored here because no GL program exists yet; onInitialized uploads them
        // later.
        allImgH=kai;
        redH=red;
        greenH=green;
        blueH=blue;
        cyanH=cyan;
        magentaH=magenta;
        yellowH=yellow;
    }

    /**
     * Stores the offset and sends it at once through the location fetched in onInit, so it only
     * reaches the shader once that lookup has run.
     */
    private void setAllImgH(final float kai)
    {
        allImgH=kai;
        setFloat(allImgHLocation, this.allImgH);
    }

    /**
     * Same store-then-upload pattern as setAllImgH, for the red band centred on 0°.
     */
    private void setRedH(final float red)
    {
        redH=red;
        setFloat(redHLocation, this.redH);
    }

    /**
     * Green band, centred on 120°.
     */
    private void setGreenH(final float green)
    {
        greenH=green;
        setFloat(greenHLocation, this.greenH);
    }

    /**
     * Blue band, centred on 240°.
     */
    private void setBlueH(final float blue)
    {
        blueH=blue;
        setFloat(blueHLocation, this.blueH);
    }

    /**
     * Cyan band, centred on 180°.
     */
    private void setCyanH(final float cyan)
    {
        cyanH=cyan;
        setFloat(cyanHLocation, this.cyanH);
    }

    /**
     * Magenta band, centred on 300°.
     */
    private void setMagentaH(final float magenta)
    {
        magentaH=magenta;
        setFloat(magentaHLocation, this.magentaH);
    }

    /**
     * Yellow band, centred on 60°.
     */
    private void setYellowH(final float yellow)
    {
        yellowH=yellow;
        setFloat(yellowHLocation, this.yellowH);
    }

    /**
     * Runs after the parent has built the program; each name must match a uniform declared in
     * hueShaderSource.
     */
    @Override
    public final void onInit() {
        super.onInit();
        allImgHLocation = GLES20.glGetUniformLocation(getProgram(), "allImgH");
        redHLocation= GLES20.glGetUniformLocation(getProgram(), "redH");
        greenHLocation= GLES20.glGetUniformLocation(getProgram(), "greenH");
        blueHLocation= GLES20.glGetUniformLocation(getProgram(), "blueH");

        cyanHLocation = GLES20.glGetUniformLocation(getProgram(), "cyanH");
        magentaHLocation= GLES20.glGetUniformLocation(getProgram(), "magentaH");
        yellowHLocation= GLES20.glGetUniformLocation(getProgram(), "yellowH");
    }

    /**
     * Pushes the values from the constructor into the uniforms found in onInit, so a filter built
     * with non-zero offsets applies them on its first draw.
     */
    @Override
    public final void onInitialized() {
        super.onInitialized();
        setFloat(allImgHLocation, this.allImgH);
        setFloat(redHLocation, this.redH);
        setFloat(greenHLocation, this.greenH);
        setFloat(blueHLocation, this.blueH);

        setFloat(cyanHLocation, this.cyanH);
        setFloat(magentaHLocation, this.magentaH);
        setFloat(yellowHLocation, this.yellowH);
    }

}
