/*
 * Maps each pixel's red, green and blue through a three-band curve image loaded from a bundled
 * asset. onCreateTextures builds a two-slot texture array, with slot 0 holding the incoming image
 * and slot 1 the curve texture. onInit looks up the sampler for the second unit and sets the ready
 * flag, and onDrawWithFrameBuffers then binds both slots and draws a full quad. Drawing before
 * onInit has run only executes queued tasks and returns.
 */
package com.meltavex.filter.gpuimage.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterOld;
import com.meltavex.filter.gpuimage.OpenGlUtils;
import com.meltavex.filter.gpuimage.util.ImageLoader;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class GPUImageNashvilleFilter extends GPUImageFilterOld {
    private int texture2Location;
    private Bitmap bitmap;
    private boolean mIsInitialized;

    /**
     * The curve image is read at rows 1/6, 1/2 and 5/6, the centers of three equal horizontal
     * bands, so red, green and blue each have their own band while the channel value picks the
     * column. Alpha is forced to 1.
     */
    private static String nashvilleFragmentShader = "precision lowp float;" +
            "varying highp vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform sampler2D inputImageTexture2;" +
            "void main()" +
            "{ " +
            "\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" +
            "\ttexel = vec3(" +
            "\t\ttexture2D(inputImageTexture2, vec2(texel.r, .16666)).r," +
            "\t\ttexture2D(inputImageTexture2, vec2(texel.g, .5)).g," +
            "\t\ttexture2D(inputImageTexture2, vec2(texel.b, .83333)).b);" +
            "\tgl_FragColor = vec4(texel, 1.0);" +
            "}";


    public GPUImageNashvilleFilter() {
        super(nashvilleFragmentShader);
    }

    @Override
    public final void onInit() {
        super.onInit();
        this.texture2Location = GLES20.glGetUniformLocation(this.program, "inputImageTexture2");
        this.mIsInitialized = true;
    }

    /**
     * Pending tasks run after glUseProgram, so any uniform they set lands on this program. A slot
     * holding -1 is left unbound, and its sampler keeps whatever unit it had before.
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

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionAttribute);
        GLES20.glDisableVertexAttribArray(this.textureCoordAttribute);
        // Only the texture on the currently active unit is unbound here, which is unit 1 whenever
        // slot 1 was bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * The asset bitmap is kept in a field and decoded again only when it is missing or recycled,
     * so repeated calls reuse it. Slot 1 receives whatever loadTexture returns, with the -1 stored
     * just before passed as its second argument. The names glGenTextures wrote into both slots are
     * replaced.
     */
    @Override
    public final int[] onCreateTextures(int inputTexture, Context context) {
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        textures[0] = inputTexture;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ImageLoader.loadImage(context, "nashvillemap9.png");
        }
        textures[1] = -1;
        textures[1] = OpenGlUtils.loadTexture(bitmap, textures[1], true);
        return textures;
    }
}
