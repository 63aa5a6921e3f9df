/*
 * Adjusts the color balance of shadows, midtones and highlights separately, using three lookup
 * maps passed in through setColorBalanceMaps. The constructor turns nine per-channel shifts into
 * normalized integers. Shadows are moved so their largest is 0, and highlights so their smallest
 * is 0. Midtones are moved so their smallest is 0, then mapped through 2x minus their largest.
 * onInit reads the nine uniform locations, and onInitialized then pushes the stored values, so the
 * values are fixed for each instance. In the shader each shift selects a row in its map, and the
 * map's green component adds an offset to the channel before clamping.
 */
package com.meltavex.filter.gpuimage.custom;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;

public class GPUImageColorBalanceKeepBrightnessFilter extends GPUImageFourInputFilter {

    /**
     * Each integer shift s becomes a map row (s + 100) / 200, so -100 reads row 0, 0 reads 0.5 and
     * 100 reads 1. pixel_cb samples the shadow, midtone and highlight maps (textures 2, 3, 4) at
     * (channel value, row) and takes green from each. It subtracts a fixed constant per map, adds
     * all three to the channel and clamps to 0..1. The channel passes through unchanged only when
     * each map's green equals its constant, and alpha is always 1.
     */
    private static String fragmentShaderSource = ""//
            + "precision highp float;"//
            + "varying highp vec2 textureCoordinate;\n"//
            + " varying highp vec2 textureCoordinate2;\n"//
            + " varying highp vec2 textureCoordinate3;\n"//
            + " varying highp vec2 textureCoordinate4;\n"//
            + "\n"//
            + " uniform sampler2D inputImageTexture;\n"//
            + " uniform sampler2D inputImageTexture2;\n"//
            + " uniform sampler2D inputImageTexture3;\n"//
            + " uniform sampler2D inputImageTexture4;\n"//
            + " uniform int shadowShiftR;\n"//
            + " uniform int shadowShiftG;\n"//
            + " uniform int shadowShiftB;\n"//
            + " uniform int midShiftR;\n"//
            + " uniform int midShiftG;\n"//
            + " uniform int midShiftB;\n"//
            + " uniform int highlightShiftR;\n"//
            + " uniform int highlightShiftG;\n"//
            + " uniform int highlightShiftB;\n"//
            + "highp float adjust(sampler2D map, highp float val, highp float shift)\n"//
            + "{\n"//
            + "   highp vec2 mapIdx = vec2(val,shift);\n"//
            + "   highp vec4 value = texture2D(map, mapIdx);\n"//
            + "   return value.g;\n"//
            + "}\n"//
            + "highp float pixel_cb(highp float val,highp float sshift,highp float mshift,highp float hshift){\n"//
            + "    highp float shadow;\n"//
            + "    highp float midtone;\n"//
            + "    highp float highlight;\n"//
            + "    highp float value;\n"//
            + "    shadow = adjust(inputImageTexture2,val,sshift);\n"//
            + "    midtone = adjust(inputImageTexture3,val,mshift);\n"//
            + "    highlight = adjust(inputImageTexture4,val,hshift);\n"//
            + "    shadow = shadow - 0.392156;\n"//
            + "    midtone = midtone - 0.125490;\n"//
            + "    highlight = highlight - 0.282352;\n"//
            + "    value = val +shadow + midtone +highlight;\n"//
            + "    value = clamp(value,0.0,1.0);\n"//
            + "    return value;\n"//
            + "}\n"//
            + " \n"//
            + " void main()\n"//
            + " {\n"//
            + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"//
            + "    highp float r = textureColor.r;\n"//
            + "    highp float g = textureColor.g;\n"//
            + "    highp float b = textureColor.b;\n"//
            + "    highp float shadowRIndex = float(shadowShiftR);\n"//
            + "    shadowRIndex = (shadowRIndex+100.0)/200.0;\n"//
            + "    highp float mintoneRIndex = float(midShiftR);\n"//
            + "    mintoneRIndex = (mintoneRIndex+100.0)/200.0;\n"//
            + "    highp float highlightRIndex= float(highlightShiftR);\n"//
            + "    highlightRIndex = (highlightRIndex+100.0)/200.0;\n"//
            + "    highp float shadowGIndex= float(shadowShiftG);\n"//
            + "    shadowGIndex = (shadowGIndex+100.0)/200.0;\n"//
            + "    highp float mintoneGIndex= float(midShiftG);\n"//
            + "    mintoneGIndex = (mintoneGIndex+100.0)/200.0;\n"//
            + "    highp float highlightGIndex= float(highlightShiftG);\n"//
            + "    highlightGIndex = (highlightGIndex+100.0)/200.0;\n"//
            + "    highp float shadowBIndex= float(shadowShiftB);\n"//
            + "    shadowBIndex = (shadowBIndex+100.0)/200.0;\n"//
            + "    highp float mintoneBIndex= float(midShiftB);\n"//
            + "    mintoneBIndex = (mintoneBIndex+100.0)/200.0;\n"//
            + "    highp float highlightBIndex= float(highlightShiftB);\n"//
            + "    highlightBIndex = (highlightBIndex+100.0)/200.0;\n"//
            + "    float outR = pixel_cb(r,shadowRIndex,mintoneRIndex,highlightRIndex);\n"//
            + "    float outG = pixel_cb(g,shadowGIndex,mintoneGIndex,highlightGIndex);\n"//
            + "    float outB = pixel_cb(b,shadowBIndex,mintoneBIndex,highlightBIndex);\n"//
            + "    gl_FragColor = vec4(outR,outG,outB,1.0);\n"//
            + " }";

    /**
     * Uniform locations, read in onInit from getProgram().
     */
    private int shadowShiftRLocation;
    private int shadowShiftGLocation;
    private int shadowShiftBLocation;
    private int midShiftRLocation;
    private int midShiftGLocation;
    private int midShiftBLocation;
    private int highlightShiftRLocation;
    private int highlightShiftGLocation;
    private int highlightShiftBLocation;
    /**
     * Normalized shifts set by the constructor: shadows are all <= 0, highlights all >= 0, and
     * midtones lie between minus and plus the largest shifted midtone. No method changes them
     * after construction.
     */
    private int shadowShiftRValue;
    private int shadowShiftGValue;
    private int shadowShiftBValue;
    private int midShiftRValue;
    private int midShiftGValue;
    private int midShiftBValue;
    private int highlightShiftRValue;
    private int highlightShiftGValue;
    private int highlightShiftBValue;

    /**
     * Constructs a GPUImageColorBalanceKeepBrightnessFilter
     * 
     * @param shadowRed Amount to alter red in the shadows.
     * @param shadowGreen Amount to alter green in the shadows.
     * @param shadowBlue Amount to alter blue in the shadows.
     * @param midtoneRed Amount to alter red in the mids.
     * @param midtoneGreen Amount to alter green in the mids.
     * @param midtoneBlue Amount to alter blue in the mids.
     * @param highlightRed Amount to alter red in the highlights.
     * @param highlightGreen Amount to alter green in the highlights.
     * @param highlightBlue Amount to alter blue in the highlights.
     */
    public GPUImageColorBalanceKeepBrightnessFilter(final int shadowRed, final int shadowGreen, final int shadowBlue, final int midtoneRed, final int midtoneGreen, final int midtoneBlue,
            final int highlightRed, final int highlightGreen, final int highlightBlue) {
        super(fragmentShaderSource);
        // Shifting by minus the smallest makes every midtone >= 0, with the smallest at 0.
        int offset = -Math.min(Math.min(midtoneRed, midtoneGreen), midtoneBlue);
        int midtoneRedActual = midtoneRed + offset;
        int midtoneGreenActual = midtoneGreen + offset;
        int midtoneBlueActual = midtoneBlue + offset;
        // first/firstIndex: largest midtone shift, second/secondIndex: smallest one
        int first;
        int second;
        int firstIndex;
        int secondIndex;
        int thirdIndex;
        int thirdMixIndex;
        // The labeled block orders red and green: break keeps red as largest when it is strictly
        // greater, otherwise green is taken, so a tie picks green as largest and red as smallest.
        middle: {
            firstIndex = 0;
            secondIndex = 1;
            first = midtoneRedActual;
            second = midtoneGreenActual;
            if (first > second) {
                break middle;
            }
            first = midtoneGreenActual;
            second = midtoneRedActual;
            firstIndex = 1;
            secondIndex = 0;
        }

        // Strict comparisons leave blue out on ties, and blue can replace only one of the two, so
        // the two indices always differ.
        if (first < midtoneBlueActual) {
            first = midtoneBlueActual;
            firstIndex = 2;
        }
        if (second > midtoneBlueActual) {
            second = midtoneBlueActual;
            secondIndex = 2;
        }
        // Indices 0, 1 and 2 sum to 3, so subtracting the other two leaves the middle channel's
        // index.
        thirdIndex = 3 - secondIndex - firstIndex;
        // Holds the middle value itself: the sum minus the largest and the smallest.
        thirdMixIndex = midtoneRedActual + midtoneBlueActual + midtoneGreenActual - first - second;

        // the smallest channel becomes -max, the middle one 2 * middle - max
        if (secondIndex == 0) {
            midtoneRedActual = -first;
        } else if (secondIndex == 1) {
            midtoneGreenActual = -first;
        } else if (secondIndex == 2) {
            midtoneBlueActual = -first;
        }

        // Both rules equal x to 2x minus max on the shifted values, and the largest keeps max.
        // Example: midtones (10, -20, 30) shift to (30, 0, 50). The max 50 is blue, the smallest
        // (green) becomes -50 and the middle (red) becomes 2*30-50 = 10, giving (10, -50, 50).
        // Equal midtones all end at 0.
        if (thirdIndex == 0) {
            midtoneRedActual = thirdMixIndex * 2 - first;
        } else if (thirdIndex == 1) {
            midtoneGreenActual = thirdMixIndex * 2 - first;
        } else if (thirdIndex == 2) {
            midtoneBlueActual = thirdMixIndex * 2 - first;
        }

        // Example: shadows (10, -20, 30) give offset1 -30 and (-20, -50, 0), while the same
        // highlights give offset2 20 and (30, 0, 50).
        int offset1 = -Math.max(Math.max(shadowRed, shadowGreen), shadowBlue);
        int offset2 = -Math.min(Math.min(highlightRed, highlightGreen), highlightBlue);
        shadowShiftRValue = offset1 + shadowRed;
        shadowShiftGValue = offset1 + shadowGreen;
        shadowShiftBValue = offset1 + shadowBlue;

        midShiftRValue = midtoneRedActual;
        midShiftGValue = midtoneGreenActual;
        midShiftBValue = midtoneBlueActual;

        highlightShiftRValue = offset2 + highlightRed;
        highlightShiftGValue = offset2 + highlightGreen;
        highlightShiftBValue = offset2 + highlightBlue;
    }

    private void logShiftValues() {
        String log = "mshadowShiftR:" + shadowShiftRValue;
        String log1 = "mshadowShiftG:" + shadowShiftGValue;
        String log2 = "mshadowShiftB:" + shadowShiftBValue;

        String log3 = "mmidShiftR:" + midShiftRValue;
        String log4 = "mmidShiftG:" + midShiftGValue;
        String log5 = "mmidShiftB:" + midShiftBValue;

        String log6 = "mhighlightShiftR:" + highlightShiftRValue;
        String log7 = "mhighlightShiftG:" + highlightShiftGValue;
        String log8 = "mhighlightShiftB:" + highlightShiftBValue;
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Locations are read from getProgram() after super.onInit(); the stored values are pushed
        // only later, in onInitialized().
        shadowShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftR");
        shadowShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftG");
        shadowShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftB");
        midShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftR");
        midShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftG");
        midShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftB");
        highlightShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftR");
        highlightShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftG");
        highlightShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftB");

    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Pushes the constructor's values once; shifts beyond -100..100 give a map row outside
        // 0..1 in the shader.
        setInteger(shadowShiftRLocation, shadowShiftRValue);
        setInteger(shadowShiftGLocation, shadowShiftGValue);
        setInteger(shadowShiftBLocation, shadowShiftBValue);
        setInteger(midShiftRLocation, midShiftRValue);
        setInteger(midShiftGLocation, midShiftGValue);
        setInteger(midShiftBLocation, midShiftBValue);
        setInteger(highlightShiftRLocation, highlightShiftRValue);
        setInteger(highlightShiftGLocation, highlightShiftGValue);
        setInteger(highlightShiftBLocation, highlightShiftBValue);
    }

    /**
     * The shadow, midtone and highlight balance maps, uploaded on units 3 to 5 at the next draw.
     */
    public final void setColorBalanceMaps(Bitmap shadowMap, Bitmap midtoneMap, Bitmap highlightMap) {
        // pixel_cb reads shadow from inputImageTexture2, midtone from 3 and highlight from 4, so
        // the argument order must match how loadBitmaps assigns those samplers.
        loadBitmaps(shadowMap, midtoneMap, highlightMap);
    }

    public final void setColorBalanceBitmaps(Bitmap shadowMap, Bitmap midtoneMap, Bitmap highlightMap) {
        // Delegates unchanged, so both names have the same effect.
        setColorBalanceMaps(shadowMap, midtoneMap, highlightMap);
    }
}
