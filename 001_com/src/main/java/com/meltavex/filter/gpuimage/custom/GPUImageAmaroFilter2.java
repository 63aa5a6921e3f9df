/*
 * Remaps each color channel through one lookup texture. The fragment shader reads the input pixel
 * and, for red, green and blue, samples the fourth texture at x = that channel and a fixed y. It
 * keeps that channel and forces alpha to 1. onCreateTextures puts the caller's texture in slot 0
 * and three drawable bitmaps in slots 1 to 3. onDrawWithFrameBuffers binds slot i to unit i before
 * drawing a four-vertex strip. Slots 1 and 2 are bound, but this shader never samples them.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.R;

import java.nio.FloatBuffer;

public class GPUImageAmaroFilter2 extends GPUImageFilterOld {

    /**
     * The y values .16666, .5 and .83333 are the centers of three equal horizontal bands, so red,
     * green and blue each read their own band; for example green 0.4 samples (0.4, 0.5) and keeps
     * .g.
     */
    private static String fragmentShaderSource = "" //
            + "precision lowp float;"//
            + "varying highp vec2 textureCoordinate;"//
            + "uniform sampler2D inputImageTexture;"//
            + "uniform sampler2D inputImageTexture2;"//
            + "uniform sampler2D inputImageTexture3;"//
            + "uniform sampler2D inputImageTexture4;"//
            + "void main(){"//
            + "\tvec4 texel = texture2D(inputImageTexture, textureCoordinate);"//
            + "\tvec4 mapped;"//
            + "\tmapped.r = texture2D(inputImageTexture4, vec2(texel.r, .16666)).r;"//
            + "\tmapped.g = texture2D(inputImageTexture4, vec2(texel.g, .5)).g;"//
            + "\tmapped.b = texture2D(inputImageTexture4, vec2(texel.b, .83333)).b;"//
            + "\tmapped.a = 1.0;"//
            + "\tgl_FragColor = mapped;"//
            + "}";
    private int texture2Location;
    private int texture3Location;
    private int texture4Location;
    /**
     * Set only by onInit; until then draws run queued tasks and return without drawing.
     */
    private boolean mIsInitialized;

    /**
     * Cached across onCreateTextures calls and decoded again only if null or recycled.
     */
    private Bitmap bitmap, overlayMapBitmap, amaroMapBitmap;

    public GPUImageAmaroFilter2() {
        super(fragmentShaderSource);
    }

    @Override
    public final void onInit() {
        super.onInit();
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        texture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
        texture4Location = GLES20.glGetUniformLocation(program, "inputImageTexture4");

        mIsInitialized = true;
    }

    @Override
    public final void onDrawWithFrameBuffers(int[] textures, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program must be current before queued tasks and glUniform1i run, because uniforms
        // apply to the current program.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }

        // Buffers are rewound because glVertexAttribPointer starts at the buffer's position; each
        // vertex is two packed floats.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttribute);

        // -1 marks a texture slot that is not set
        if (textures[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glUniform1i(inputTextureUniform, 0);
        }

        if (textures[1] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glUniform1i(texture2Location, 1);
        }
        if (textures[2] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glUniform1i(texture3Location, 2);
        }
        // Slot 3 is the only map this shader reads, so this binding alone decides the output
        // colors.
        if (textures[3] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
            GLES20.glUniform1i(texture4Location, 3);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordAttribute);
        // Unbinds only the currently active unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public final int[] onCreateTextures(int texture, Context mCtx) {
        int[] textures = new int[4];
        GLES20.glGenTextures(4, textures, 0);

        // Slot 0 keeps the caller's texture as inputImageTexture.
        textures[0] = texture;

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.blackboard256);
        }

        textures[1] = -1;
        textures[1] = OpenGlUtils.loadTexture(bitmap, textures[1], true);

        if (overlayMapBitmap == null || overlayMapBitmap.isRecycled()) {
            overlayMapBitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.overlaymap);
        }
        textures[2] = -1;
        textures[2] = OpenGlUtils.loadTexture(overlayMapBitmap, textures[2], true);

        if (amaroMapBitmap == null || amaroMapBitmap.isRecycled()) {
            amaroMapBitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.amaromap9);
        }
        textures[3] = -1;
        // amaromap9 becomes slot 3, sampled as inputImageTexture4 on unit 3.
        textures[3] = OpenGlUtils.loadTexture(amaroMapBitmap, textures[3], true);

        return textures;
    }

}
