/*
 * Recolors the input image on the GPU. The fragment shader reads each pixel and the matching pixel
 * of a second texture. For red, green and blue it then samples a third texture at (second
 * texture's channel, input channel) and keeps that channel. onCreateTextures fills four slots: the
 * caller's texture goes in slot 0 and three drawable bitmaps go in slots 1 to 3.
 * onDrawWithFrameBuffers binds slot i to unit i and draws a four-vertex strip, but only after
 * onInit has run.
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

public class GPUImageAmaroFilter extends GPUImageFilterOld {

    /**
     * Worked red channel: input r 0.25 and second-texture r 0.75 sample the unit 2 map at x 0.75,
     * y 0.25. inputImageTexture4 is declared but never read, so its location may come back as -1,
     * and glUniform1i on -1 is ignored.
     */
    private static String fragmentShaderSource = "" //
            + "precision lowp float;"//
            + "varying highp vec2 textureCoordinate;"//
            + "uniform sampler2D inputImageTexture;"//
            + "uniform sampler2D inputImageTexture2;"//
            + "uniform sampler2D inputImageTexture3;"//
            + "uniform sampler2D inputImageTexture4;"//
            + "void main()"//
            + "{"//
            + "\tvec4 texel = texture2D(inputImageTexture, textureCoordinate);"//
            + "\tvec3 bbTexel = texture2D(inputImageTexture2, textureCoordinate).rgb;"//
            + "\ttexel.r = texture2D(inputImageTexture3, vec2(bbTexel.r, texel.r)).r;"//
            + "\ttexel.g = texture2D(inputImageTexture3, vec2(bbTexel.g, texel.g)).g;"//
            + "\ttexel.b = texture2D(inputImageTexture3, vec2(bbTexel.b, texel.b)).b;"//
            + "\tgl_FragColor = texel;"//
            + "}";
    /**
     * Sampler locations for units 1, 2 and 3, filled in onInit.
     */
    private int texture2Location;
    private int texture3Location;
    private int texture4Location;
    /**
     * Stays false until onInit; earlier draws run queued tasks, then return without drawing.
     */
    private boolean mIsInitialized;

    /**
     * Kept between calls; onCreateTextures decodes a bitmap again only when it is null or
     * recycled.
     */
    private Bitmap bitmap, overlayMapBitmap, amaroMapBitmap;

    public GPUImageAmaroFilter() {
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
        // glUniform calls act on the current program, so it is made current before the queued
        // tasks and the sampler bindings below.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }

        // glVertexAttribPointer reads from the buffer's current position, so each buffer is
        // rewound; each vertex is two floats, and stride 0 means tightly packed.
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
        if (textures[3] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[3]);
            GLES20.glUniform1i(texture4Location, 3);
        }

        // Four vertices as a triangle strip make two triangles; afterwards only the currently
        // active unit, the last one chosen above, is unbound.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public final int[] onCreateTextures(int texture, Context mCtx) {
        int[] textures = new int[4];
        GLES20.glGenTextures(4, textures, 0);

        // Slot 0 holds the caller's texture unchanged and feeds inputImageTexture.
        textures[0] = texture;
        String log = "getTextureIds mCtx ==" + mCtx;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.blackboard256);
        }

        textures[1] = -1;
        // Each slot's id is the result of OpenGlUtils.loadTexture, which is passed -1 as the prior
        // id; slots 1, 2 and 3 go to units 1, 2 and 3 at draw time.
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
        textures[3] = OpenGlUtils.loadTexture(amaroMapBitmap, textures[3], true);

        return textures;
    }

}
