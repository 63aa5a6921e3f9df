/*
 * Renders the input image through two lookup textures: a per-channel tone curve decoded from one
 * drawable and a radial vignette map decoded from another. onCreateTextures builds a three-slot
 * array (input, curve, vignette), and onDrawWithFrameBuffers binds those slots to texture units 0,
 * 1 and 2 and draws a full quad. onInit must have run first to find the two extra sampler
 * locations; until then a draw only runs pending tasks and returns.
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

public class GPUImageWaldenFilter extends GPUImageFilterOld {

    /**
     * Each channel is first mapped through its own row of the curve texture (red at y≈1/6, green
     * at 0.5, blue at ≈5/6), then through the vignette texture at x = squared distance from the
     * centre and y = the curved value. Example: coordinate (0.75, 0.5) gives tc = (0.5, 0) and d =
     * 0.25; the centre gives 0 and a corner gives 2.
     */
    private static String waldenShaderSource =
            "precision lowp float;" +
            "varying highp vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform sampler2D inputImageTexture2;" +
            "uniform sampler2D inputImageTexture3;" +
                
            "void main()" +
            "{" +
            "\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" +
                "\ttexel = vec3(" +
                "\t\ttexture2D(inputImageTexture2, vec2(texel.r, .16666)).r," +
                "\t\ttexture2D(inputImageTexture2, vec2(texel.g, .5)).g," +
                "\t\ttexture2D(inputImageTexture2, vec2(texel.b, .83333)).b" +
                ");" +
                "\tvec2 tc = (2.0 * textureCoordinate) - 1.0;" +
                "\tfloat d = dot(tc, tc);" +
                "\tvec2 lookup = vec2(d, texel.r);" +
                "\ttexel.r = texture2D(inputImageTexture3, lookup).r;" +
                "\tlookup.y = texel.g;" +
                "\ttexel.g = texture2D(inputImageTexture3, lookup).g;" +
                "\tlookup.y = texel.b;" +
                "\ttexel.b\t= texture2D(inputImageTexture3, lookup).b;" +
                
                "\tgl_FragColor = vec4(texel, 1.0);" +
            "}";

    /**
     * Decoded bitmaps are kept between onCreateTextures calls and decoded again only when null or
     * recycled.
     */
    private Bitmap bitmap = null;
    private Bitmap vignetteBitmap = null;

    private int inputTexture2Location;
    private int inputTexture3Location;
    /**
     * Set only by onInit; onDrawWithFrameBuffers skips drawing while it is false.
     */
    private boolean mIsInitialized;

    public GPUImageWaldenFilter() {
        super(waldenShaderSource);
    }

    @Override
    public final void onInit() {
        super.onInit();
        inputTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        inputTexture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
        mIsInitialized = true;
    }

    @Override
    public final void onDrawWithFrameBuffers(int[] textures, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer) {
        GLES20.glUseProgram(program);
        // Pending tasks run before the initialization check, so they still run on a draw that
        // returns early.
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }

        // Rewinding to 0 makes the attribute read start at the first vertex, two floats per
        // vertex, whatever position an earlier read left.
        gLCubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0,
                gLCubeBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);

        gLTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, gLTextureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttribute);

        // -1 marks a texture slot without a texture
        if (textures[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glUniform1i(inputTextureUniform, 0);
        }

        if (textures[1] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
            GLES20.glUniform1i(inputTexture2Location, 1);
        }

        if (textures[2] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glUniform1i(inputTexture3Location, 2);
        }

        // The four vertices form one quad as a triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordAttribute);
        // Unbinds only the texture on the unit made active last, which is unit 2 when the vignette
        // slot is set.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public final int[] onCreateTextures(int textureIn, Context context) {
        // Slot 0 keeps textureIn as given; slots 1 and 2 end up holding the loaded curve and
        // vignette textures, matching units 1 and 2 in the draw.
        int[] textures = new int[3];
        int textureOutWithBitmap = textureIn;
        GLES20.glGenTextures(3, textures, 0);
        textures[0] = textureOutWithBitmap;

        if (null == bitmap || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waldenmap9);
        }

        textures[1] = -1;
        textures[1] = OpenGlUtils.loadTexture(bitmap, textures[1], true);

        if (null == vignetteBitmap || vignetteBitmap.isRecycled()) {
            vignetteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignettemap);
        }

        textures[2] = -1;
        textures[2] = OpenGlUtils.loadTexture(vignetteBitmap, textures[2], true);

        return textures;
    }
}
