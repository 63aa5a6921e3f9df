/*
 * Narrows a face region sideways by resampling the first input through three lookup maps. The
 * constructor derives a box in texture coordinates from a point and a rim size. onInit finds the
 * uniforms and onInitialized writes the box and strength. The shader splits the box into three
 * vertical strips: the left and right strips are remapped by the second and third inputs, and the
 * middle strip is left as is. The fourth input, scaled by value, gives a strength per row. Only
 * the x coordinate moves; y is sampled unchanged.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;

public class GPUImageFaceLiftFilter extends GPUImageFourInputFilter {

    /**
     * Example: a box from x1=0.35 with w=0.3 and a pixel at x=0.4 gives tmpx=3*0.05/0.3=0.5, which
     * falls in the left strip. The map's red at (0.5, strength) replaces tmp, and tmp*w/3+x1 turns
     * it back into an x coordinate. Pixels exactly on the box edges fail the strict comparisons
     * and keep their colour.
     */
    private static final String fragmentShader = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " varying highp vec2 textureCoordinate3;\n" +
            " varying highp vec2 textureCoordinate4;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform sampler2D inputImageTexture4;\n" +
            " uniform highp float x1;\n" +
            " uniform highp float w;\n" +
            " uniform highp float y1;\n" +
            " uniform highp float h;\n" +
            " uniform highp float value;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     mediump vec4 textureColor;\n" +
            "     if (textureCoordinate.x>x1&&textureCoordinate.x<x1+w\n" +
            "         &&textureCoordinate.y>y1&&textureCoordinate.y<y1+h)\n" +
            "     {\n" +
            "         highp float tmp;\n" +
            "         highp float tmpx;\n" +
            "         highp float tmpy;\n" +
            "         tmpx= 3.0*(textureCoordinate.x - x1)/w;\n" +
            "         tmpy = (textureCoordinate.y-y1)/h;\n" +
            "         highp vec4 textureColor4 = texture2D(inputImageTexture4, vec2(tmpy,0.5))*value;" +
            "         if(tmpx<1.0)\n" +
            "         {\n" +
            "             tmp = tmpx;\n" +
            "             mediump vec4 textureColor2 = texture2D(inputImageTexture2, vec2(tmp,textureColor4.r));\n" +
            "             tmp = textureColor2.r;\n" +
            "         }\n" +
            "         else if (tmpx<2.0)\n" +
            "         {\n" +
            "             tmp = tmpx;\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             tmp = tmpx-2.0;\n" +
            "             mediump vec4 textureColor3 = texture2D(inputImageTexture3, vec2(tmp,textureColor4.r));\n" +
            "             tmp = textureColor3.r+2.0;\n" +
            "         }\n" +
            "\n" +
            "         highp float tmp3 = tmp*w/3.0+x1;\n" +
            "         textureColor = texture2D(inputImageTexture, vec2(tmp3,textureCoordinate.y));\n" +
            "     }\n" +
            "     else\n" +
            "     {\n" +
            "         textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     }\n" +
            "     \n" +
            "     gl_FragColor = vec4(textureColor.rgb,1.0);\n" +
            " }";

    private int x1Location;
    private int y1Location;
    private int wLocation;
    private int hLocation;
    private int valueLocation;

    /**
     * Box and strength are in texture coordinates and are written only by the constructor.
     */
    private float w, h, x1Normalized, y1Normalized, value;

    public GPUImageFaceLiftFilter(
            float width, float height,
            float x, float y, float rimwidth, float rimheight, float value
    ) {
        super(fragmentShader);
        // Example: x=400, rimwidth=200 and width 1000 give x1=(400-50)/1000=0.35 and
        // w=300/1000=0.3. The box runs from 0.35 to 0.65: it starts a quarter rim width left of x
        // and spans 1.5 rim widths. Its height is 4/3 of rimheight, starting at y.
        this.x1Normalized = (x - rimwidth / 4) / width;
        this.w = rimwidth * 1.5f / width;
        this.y1Normalized = y / height;
        this.h = rimheight * 4 / 3.0f / height;
        this.value = value;
    }

    @Override
    public final void onInit() {
        super.onInit();
        // Names must match the shader's uniforms; glGetUniformLocation returns -1 for one it
        // cannot find.
        x1Location = GLES20.glGetUniformLocation(getProgram(), "x1");
        y1Location = GLES20.glGetUniformLocation(getProgram(), "y1");
        wLocation = GLES20.glGetUniformLocation(getProgram(), "w");
        hLocation = GLES20.glGetUniformLocation(getProgram(), "h");
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "value");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        setFloat(x1Location, this.x1Normalized);
        setFloat(y1Location, this.y1Normalized);
        setFloat(wLocation, this.w);
        setFloat(hLocation, this.h);
        setFloat(valueLocation, this.value);
    }

    /**
     * The three lift maps, uploaded on units 3 to 5 at the next draw.
     */
    public final void setLiftMapBitmaps(Bitmap map1, Bitmap map2, Bitmap map3) {
        loadBitmaps(map1, map2, map3);
    }

    /**
     * Has the same effect as setLiftMapBitmaps: both pass the three maps to loadBitmaps in the
     * order given.
     */
    public final void setMapBitmaps(Bitmap map1, Bitmap map2, Bitmap map3) {
        loadBitmaps(map1, map2, map3);
    }
}
