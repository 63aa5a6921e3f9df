/*
 * Applies a selective-color adjustment on the GPU. Each pixel is tested against one chosen color
 * or tone range and gets a strength for how far it belongs to that range. Its red, green and blue
 * channels are then shifted by the cyan, magenta, yellow and black amounts, scaled by that
 * strength. The constructor bakes the range, the type and which amounts are non-zero into the
 * generated shader text, and keeps the percentages as fractions. onInit looks up the uniform
 * locations, and onInitialized then pushes the stored values through the private setters.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageOptionalColorsFilter extends GPUImageFilterNewBlend {

    private int colorLocation;

    private int typeLocation;

    /**
     * Uniform locations filled in by onInit; until it runs they hold the default 0, so the setters
     * are only meaningful after it.
     */
    private int cyanLocation;
    private int magentaLocation;
    private int yellowLocation;
    private int blackLocation;

    /**
     * Values kept from the constructor so onInitialized can upload them; the CMYK fields are the
     * constructor percentages over 100, e.g. 25 becomes 0.25.
     */
    private int typeMode;
    private int colorMode;
    private float cyan;

    private float magenta;

    private float yellow;

    private float black;
    public GPUImageOptionalColorsFilter(int color_,int type_,int fC_,int fM_,int fY_,int fK_) {

        // The shader text depends on these arguments, so the range, the type and which channels
        // are zero are fixed for this instance; the uniforms carry only the strengths.
        super(buildShaderSource(color_,type_, fC_, fM_, fY_, fK_));
        colorMode = color_;
        typeMode = type_;
        cyan = fC_/100.f;
        magenta = fM_/100.f;
        yellow = fY_/100.f;
        black = fK_/100.f;
    }
    /**
     * Stores the cyan fraction and writes it to the fC uniform; the magenta, yellow and black
     * setters do the same for fM, fY and fB.
     */
    private void setCyan(float fC) {
        cyan = fC;
        setFloat(cyanLocation, cyan);
    }
    private void setMagenta(float fC) {
        magenta = fC;
        setFloat(magentaLocation, magenta);
    }
    private void setYellow(float fC) {
        yellow = fC;
        setFloat(yellowLocation, yellow);
    }
    private void setBlack(float fC) {
        black = fC;
        setFloat(blackLocation, black);
    }
    // Builds the fragment shader for the selected color range, adjustment type and non-zero CMYK channels.
    private static String buildShaderSource(int color_,int type_,int fC_,int fM_,int fY_,int fK_)
    {
        // Common prologue that reads the texel and ranks its channels; midValue is the sum minus
        // the other two, so (0.8, 0.5, 0.2) gives max 0.8, min 0.2, mid 0.5.
        String COLOR_FRAGMENT_SHADER =

                "#define INFMIN 0.003\n" +
                        "     #define INFMAX 0.997\n"+
                        "     varying highp vec2 textureCoordinate;\n" +
                        "     uniform sampler2D inputImageTexture;\n" +

                        "     uniform lowp int color;\n" +
                        "     uniform lowp int type;\n" +

                        "     uniform lowp float fC;\n" +
                        "     uniform lowp float fM;\n" +
                        "     uniform lowp float fY;\n" +
                        "     uniform lowp float fB;\n" +

                        "     void main()\n" +
                        "     {\n" +
                        "         lowp vec4 srcImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "         lowp vec4 resrgb = srcImageColor;\n"+

                        "         lowp float r=srcImageColor.r;\n"+
                        "         lowp float g=srcImageColor.g;\n"+
                        "         lowp float b=srcImageColor.b;\n"+

                        "         int btmp=0;\n" +
                        "         mediump float lim;\n" +
                        "         mediump float C;\n" +
                        "         mediump float M;\n" +
                        "         mediump float Y;\n" +
                        "         mediump float B;\n" +
                        "         C=fC;\n" +
                        "         M=fM;\n" +
                        "         Y=fY;\n" +
                        "         B=fB;\n" +

                        "         mediump float maxValue = max(r, max(g, b));\n" +
                        "         mediump float minValue = min(r, min(g, b));\n" +
                        "         mediump float midValue = r+g+b-maxValue-minValue;\n";
        // Each color_ from 1 to 9 emits one test that sets btmp and the strength lim. For 1, red
        // must be the largest channel (within INFMIN), and lim is its lead over the middle
        // channel, so (0.8, 0.5, 0.2) gives 0.3; a tie for largest gives 0, which the later check
        // turns off.
        if(color_==1)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    " if(abs(r-maxValue)<INFMIN)\n" +
                    " {\n" +
                    "   lim=maxValue-midValue;\n" +
                    "   btmp=1;\n" +
                    " }\n";
        }
        // 2 picks pixels whose blue is the smallest channel, with strength equal to the middle
        // channel's lead over it.
        if(color_==2)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    "\n" +
                    "         if(abs(b-minValue)<INFMIN)\n" +
                    "         {\n" +
                    "             lim=midValue-minValue;\n" +
                    "             btmp=1;\n" +
                    "         }\n";
        }
        // 3 to 6 repeat the same two patterns for green largest, red smallest, blue largest and
        // green smallest.
        if(color_==3)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    "if(abs(g-maxValue)<INFMIN)\n" +
                    "         {\n" +
                    "             lim=maxValue-midValue;\n" +
                    "             btmp=1;\n" +
                    "         }\n";
        }
        if(color_==4)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    "if(abs(r-minValue)<INFMIN)\n" +
                    "         {\n" +
                    "             lim=midValue-minValue;\n" +
                    "             btmp=1;\n" +
                    "         }\n";
        }
        if(color_==5)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    " if(abs(b-maxValue)<INFMIN)\n" +
                    "         {\n" +
                    "             lim=maxValue-midValue;\n" +
                    "             btmp=1;\n" +
                    "         }\n";
        }
        if(color_==6)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    " if(abs(g-minValue)<INFMIN)\n" +
                    "         {\n" +
                    "             lim=midValue-minValue;\n" +
                    "             btmp=1;\n" +
                    "         }\n";
        }
        // 7 takes pixels with every channel above 0.5; lim grows from 0 at the midpoint to 1 at
        // white, e.g. a smallest channel of 0.75 gives 0.5.
        if(color_==7)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    " if (r > 0.5 && g >0.5 && b > 0.5)\n" +
                    "        {\n" +
                    "            lim = (min(r,min(g,b))-0.5)*2.0;\n" +
                    "            btmp=1;\n" +
                    "        }\n";
        }
        // 8 skips pixels that are within INFMIN of pure black or pure white on all channels; lim
        // is 1 minus the distances of the largest and smallest channel from 0.5, so (0.9, 0.5,
        // 0.1) gives 0.2.
        if(color_==8)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    " if (!((r < INFMIN && g < INFMIN && b < INFMIN) || (r > INFMAX && g > INFMAX && b > INFMAX)))\n" +
                    "         {\n" +
                    "             lim = 1.0 - (abs(max(r ,max(g, b))- 0.5) + abs(min(r,min(g,b))-0.5));\n" +
                    "             btmp=1;\n" +
                    "         }\n";
        }
        // 9 takes pixels with every channel below 0.5; lim rises to 1 at black, e.g. a largest
        // channel of 0.25 gives 0.5.
        if(color_==9)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    " if (r < 0.5 && g < 0.5 && b < 0.5)\n" +
                    "        {\n" +
                    "            lim = (0.5-max(r, max(g, b)))*2.0;\n" +
                    "            btmp=1;\n" +
                    "        }\n";
        }
        // A strength within INFMIN of zero cancels the change. The brace opened here stays open
        // until the text at the end of the method, so every adjustment appended in between runs
        // only for selected pixels. For red 0.8 and lim 0.3, r_dec is 0.24 and r_inc is 0.06.
        COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                "if (lim < INFMIN && lim > -INFMIN)\n" +
                "    {\n" +
                "        btmp=0;\n" +
                "    }\n" +

                "if (btmp == 1)\n" +
                "    {\n" +

                "        mediump float r_dec = lim * r;\n" +
                "        mediump float r_inc = lim * (1.0 - r);\n" +
                "        mediump float g_dec = lim * g;\n" +
                "        mediump float g_inc = lim * (1.0 - g);\n" +
                "        mediump float b_dec = lim * b;\n" +
                "        mediump float b_inc = lim * (1.0 - b);\n";




        // A non-zero black adds its fraction to each of C, M and Y, so black 20 with cyan 30 gives
        // an effective cyan of 0.5.
        if(fK_!=0)
        {
            COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                    "C = C+B;\n" +
                    "         M =M+ B;\n" +
                    "         Y =Y+ B;\n";
        }



        // Type 1 subtracts lim times the amount, but keeps the result between r - r_dec and r +
        // r_inc. In the example, cyan 0.5 gives 0.8 - 0.15 = 0.65, inside [0.56, 0.86]. A line is
        // emitted when its own amount or black is non-zero, and a negative amount raises the
        // channel up to the upper bound.
        if (type_ == 1) {
            if (fC_ != 0 || fK_ != 0)
                COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                        "r = clamp(r - lim * C, r - r_dec, r + r_inc);\n";
            if (fM_ != 0 || fK_ != 0)
                COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                        "g = clamp(g - lim * M, g - g_dec, g + g_inc);\n";
            if (fY_ != 0 || fK_ != 0) {
                COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                        "b = clamp(b - lim * Y, b - b_dec, b + b_inc);\n";
            }
        } else {
            // For any other type, a channel above 0.5 drops by its inc times the amount, and one
            // at or below drops by the same product but by no more than its dec. Here black
            // reaches only channels whose own percentage is non-zero.
            if (fC_ != 0)
                COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                        "     if (r > 0.5)\n" +
                        "                {\n" +
                        "                    r = r - r_inc * C;\n" +
                        "                }\n" +
                        "                else\n" +
                        "                {\n" +
                        "                    r = r - min(r_inc * C, r_dec);\n" +
                        "                }\n";
            if (fM_ != 0)
                COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                        "if (g > 0.5)\n" +
                        "                {\n" +
                        "                    g = g - g_inc * M;\n" +
                        "                }\n" +
                        "                else\n" +
                        "                {\n" +
                        "                    g = g - min(g_inc * M, g_dec);\n" +
                        "                }\n";
            if (fY_ != 0)
                COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                        "if (b > 0.5)\n" +
                        "                {\n" +
                        "                    b = b - b_inc * Y;\n" +
                        "                }\n" +
                        "                else\n" +
                        "                {\n" +
                        "                    b = b - min(b_inc * Y, b_dec);\n" +
                        "                }\n";

        }


        // Closes the selection block, copies the channels back over the source (alpha unchanged)
        // and clamps all four components to 0..1.
        COLOR_FRAGMENT_SHADER = COLOR_FRAGMENT_SHADER +
                "}\n" +
                "     resrgb.r=r;\n" +
                "     resrgb.g=g;\n" +
                "     resrgb.b=b;\n" +

                "     resrgb = clamp(resrgb,0.0,1.0);\n" +
                "     gl_FragColor = resrgb;\n" +
                "     }\n";

        return COLOR_FRAGMENT_SHADER;
    }
    private void setColorMode(int color) {
        colorMode = color;
        setInteger(colorLocation, colorMode);
    }
    private void setTypeMode(int type) {
        typeMode = type;
        setInteger(typeLocation, typeMode);
    }

    @Override
    public final void onInit() {
        super.onInit();

        // The names must match the uniform declarations in buildShaderSource.
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "color");
        typeLocation = GLES20.glGetUniformLocation(getProgram(), "type");
        cyanLocation = GLES20.glGetUniformLocation(getProgram(), "fC");
        magentaLocation = GLES20.glGetUniformLocation(getProgram(), "fM");
        yellowLocation = GLES20.glGetUniformLocation(getProgram(), "fY");
        blackLocation = GLES20.glGetUniformLocation(getProgram(), "fB");

    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        // Each setter writes through a location field, so this depends on onInit having filled
        // them.
        setColorMode(colorMode);
        setTypeMode(typeMode);
        setCyan(cyan);
        setMagenta(magenta);
        setYellow(yellow);
        setBlack(black);

    }
}
