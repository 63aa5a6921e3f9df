/*
 * Recolours each pixel through a fixed linear curve per channel in the fragment shader: the colour
 * is scaled to 0–255, shifted, stretched (red and green by 1.125, blue by 0.563), shifted again,
 * clamped to 0–255 and scaled back, with alpha forced to 1. The constructor hands both shader
 * sources to the base filter, and onInit, after the base setup, looks up five uniform names and
 * writes fixed float values to them.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;

public class GPUImageVintageFilter extends GPUImageFilterOld {

    private static final String TAG = "GPUImageVintageFilmBeauty";

    /**
     * Passes the vertex position and the xy of the texture coordinate through unchanged.
     */
    private static String vertexShaderSource = "attribute vec4 position; \n" +
            "attribute vec4 inputTextureCoordinate; \n" +
            "varying vec2 textureCoordinate; \n" +
            "void main()   \n" +
            "{ \n" +
            "gl_Position = position; \n" +
            "textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    /**
     * Worked example for red: 0.5 becomes 127.5, minus 65 is 62.5, times 1.125 is 70.3125, plus 90
     * is 160.3125, so the output is about 0.629; a red of 0 gives (0 − 65) × 1.125 + 90 = 16.875,
     * lifting shadows, and 1.0 gives 303.75, which is clamped to 255.
     */
    private static String fragmentShaderSource = "precision highp float; \n" +
            "varying vec2 textureCoordinate; \n" +
            "uniform sampler2D inputImageTexture; \n" +
            "uniform float BrightnessFactor; \n" +
            "uniform float ContrastFactor; \n" +
            "uniform float bfi; \n" +
            "uniform float cf; \n" +
            "void main()        \n" +
            "{  \n" +
            "  vec4  imageColor = texture2D(inputImageTexture, textureCoordinate);  \n" +
            "  float r,g,b; \n" +
            "  r = imageColor.r*255.0; \n" +
            "  g = imageColor.g*255.0;  \n" +
            "  b = imageColor.b*255.0;  \n" +
            "  float ri, gi, bi;  \n" +
            "  int cfi;  \n" +
            "  cfi =int((cf * 32768.0) + 1.0);  \n" +
            "  ri = r - 65.0; \n" +
            "  gi = g - 98.0; \n" +
            "  bi = b - 88.0; \n" +
            "  ri = ri * 1.125; \n" +
            "  gi = gi * 1.125; \n" +
            "  bi = bi * 0.563; \n" +
            "  ri = ri + 90.0; \n" +
            "  gi = gi + 80.0; \n" +
            "  bi = bi + 90.0; \n" +
            "  r = ri > 255.0? 255.0 : (ri < 0.0 ? 0.0 : ri); \n" +
            "  g = gi > 255.0 ? 255.0 : (gi < 0.0 ? 0.0 : gi); \n" +
            "  b = bi > 255.0 ? 255.0 : (bi < 0.0 ? 0.0 : bi);\n" +
            " gl_FragColor =vec4(r/255.0,g/255.0,b/255.0,1.0); \n" +
            "} \n";

    private int brightnessLocation;
    private int contrastLocation;
    private int bfiLocation;
    private int cfLocation;
    private int cfiLocation;

    public GPUImageVintageFilter() {
        super(vertexShaderSource, fragmentShaderSource);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Runs after super.onInit(), whose program these name lookups query; the values below are
        // written once here and are not changed again in this class.
        brightnessLocation = GLES20.glGetUniformLocation(program,
                "BrightnessFactor");
        contrastLocation = GLES20.glGetUniformLocation(program,
                "ContrastFactor");
        bfiLocation = GLES20.glGetUniformLocation(program,
                "bfi");
        cfLocation = GLES20.glGetUniformLocation(program,
                "cf");
        cfiLocation = GLES20.glGetUniformLocation(program,
                "cfi");

        this.setFloat(brightnessLocation, 0.05f);
        this.setFloat(contrastLocation, 0.5f);
        this.setFloat(bfiLocation,127.5f);
        this.setFloat(cfLocation,2.25f);
        this.setFloat(cfiLocation,73729.0f);
    }
}
