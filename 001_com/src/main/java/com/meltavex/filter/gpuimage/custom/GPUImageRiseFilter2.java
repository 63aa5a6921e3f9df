/*
 * Maps each pixel's channels through a three-band curve image, using a four-slot texture array
 * built from bundled drawables. onCreateTextures fills slot 0 with the incoming image and slots 1
 * to 3 with textures from three cached bitmaps. onInit looks up one sampler location per extra
 * slot plus a float uniform, then marks the filter ready. onDrawWithFrameBuffers binds each slot
 * not equal to -1 to the unit of the same index and draws a four-vertex strip. The shader computes
 * its output from the first input and the fourth-slot curve, with alpha set to 1.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.GPUImageRendererOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageRiseFilter2 extends GPUImageFilterOld {
    private float riseStrength;
    private int riseLocation;
    /**
     * Rows 0.16666, 0.5 and 0.8333 sit near the centers of three equal bands of the curve image,
     * one band per channel, while the input channel value selects the column. Example: a texel
     * green of 0.3 becomes the curve's green at (0.3, 0.5).
     */
    private static String riseFragmentShader =
            "precision lowp float;\n" +
                    "\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform sampler2D inputImageTexture2;\n" +
                    " uniform sampler2D inputImageTexture3;\n"+
                    " uniform sampler2D inputImageTexture4;\n"+ //risemap
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "     vec4 mapped;\n" +
                    "     mapped.r = texture2D(inputImageTexture4, vec2(texel.r,0.16666)).r;\n" +
                    "     mapped.g = texture2D(inputImageTexture4, vec2(texel.g, 0.5)).g;\n" +
                    "     mapped.b = texture2D(inputImageTexture4, vec2(texel.b, 0.8333)).b;\n" +
                    "     mapped.a = 1.0;\n" +
                    "     \n" +
                    "     gl_FragColor = mapped;\n" +
                    " }";

    private int texture2Location;
    private int texture3Location;
    private Bitmap overlayMapBitmap;
    private Bitmap riseMapBitmap;
    private int texture4Location;

    public GPUImageRiseFilter2() {
        this(1.2f);
    }


    /**
     * The vertex shader passes position straight through and forwards only the x and y of the
     * texture coordinate, so quad vertices are expected already in clip space.
     */
    private GPUImageRiseFilter2(float riseStrengthInp) {
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                riseFragmentShader);
        // 32 bytes hold eight floats, room for four x, y vertex pairs. The buffer is direct and in
        // native byte order so GL can read it without a copy.
        float[] CUBE = GPUImageRendererOld.CUBE_VERTICES;
        this.cubeBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(GPUImageRendererOld.CUBE_VERTICES).position(0);
        this.riseStrength = 1.2f;
    }

    /**
     * The value is only uploaded once onInit has set the flag and the location. Before that it is
     * just stored, and onInit pushes the stored value.
     */
    private void setRiseStrength(float riseStrength) {
        this.riseStrength = riseStrength;
        if (mIsInitialized) {
            setFloat(this.riseLocation, this.riseStrength);
        }
    }

    private boolean mIsInitialized = false;
    private Bitmap bitmap;
    private FloatBuffer cubeBuffer;
    private FloatBuffer textureBuffer;

    @Override
    public final void onInit() {
        super.onInit();
        this.texture2Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture2");
        this.texture3Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture3");
        this.texture4Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture4");
        this.riseLocation = GLES20.glGetUniformLocation(this.program, "rise");
        this.mIsInitialized = true;
        // mIsInitialized must be set on the line above before this call, otherwise the stored
        // strength would only be saved and never uploaded.
        this.setRiseStrength(this.riseStrength);
    }

    /**
     * Texture slot i is bound to unit i and its sampler is pointed at that unit, while a -1 slot
     * is skipped. The sampler locations must therefore follow onCreateTextures' slot order: image,
     * blackboard256, overlaymap, risemap9.
     */
    @Override
    public final void onDrawWithFrameBuffers(int[] textures, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.program);
        this.runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionAttribute, 2, GLES20.GL_FLOAT, false, 0, (Buffer) cubeBuffer);
        GLES20.glEnableVertexAttribArray(this.positionAttribute);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, (Buffer) textureBuffer);
        GLES20.glEnableVertexAttribArray(this.textureCoordAttribute);

        if (textures[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glUniform1i(this.inputTextureUniform, 0);
        }
        if (textures[1] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glUniform1i(this.texture2Location, 1);
        }
        if (textures[2] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glUniform1i(this.texture3Location, 2);
        }
        if (textures[3] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
            GLES20.glUniform1i(this.texture4Location, 3);
        }
        // The four vertices form a triangle strip over the quad given by the cubeBuffer parameter,
        // which shadows the field of the same name.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionAttribute);
        GLES20.glDisableVertexAttribArray(this.textureCoordAttribute);
        // This unbinds only the texture on the active unit, which is unit 3 whenever slot 3 was
        // bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Each bitmap is decoded from resources only when its field is null or recycled, so later
     * calls reuse the decoded images. Slots 1 to 3 get whatever loadTexture returns with -1 passed
     * as its second argument, replacing the names glGenTextures produced.
     */
    @Override
    public final int[] onCreateTextures(int inputTexture, Context context) {
        int[] textures = new int[4];
        GLES20.glGenTextures(4, textures, 0);
        textures[0] = inputTexture;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.blackboard256);
        }
        textures[1] = -1;
        textures[1] = OpenGlUtils.loadTexture(bitmap, textures[1],
                true);

        if (overlayMapBitmap == null || overlayMapBitmap.isRecycled()) {
            overlayMapBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.overlaymap);
        }
        textures[2] = -1;
        textures[2] = OpenGlUtils.loadTexture(this.overlayMapBitmap, textures[2], true);
        if (riseMapBitmap == null || riseMapBitmap.isRecycled()) {
            riseMapBitmap = BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.risemap9);
        }
        textures[3] = -1;
        textures[3] = OpenGlUtils.loadTexture(riseMapBitmap, textures[3], true);

        return textures;
    }

}
