/*
 * Applies a radial vignette map and then a per-channel tone curve to the input image, using three
 * texture slots: the input at unit 0, the curve decoded from one drawable at unit 1 and the
 * vignette decoded from another at unit 2. onInit finds the two extra sampler locations and sets
 * the flag that lets onDrawWithFrameBuffers draw. onCreateTextures fills the slot array in the
 * same order the draw call binds it.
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

public class GPUImageXProIIFilter extends GPUImageFilterOld {

    /**
     * Each channel is first looked up in the vignette texture at x = d (squared distance from the
     * centre) and y = the channel, and that result then indexes its own curve row (y≈1/6 red, 0.5
     * green, ≈5/6 blue). Example: coordinate (0, 0) gives tc = (−1, −1) and d = 2, the farthest
     * sample, while (0.5, 0.5) gives d = 0.
     */
    private static String xProIIShaderSource =
            "precision lowp float;" +
            "varying highp vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform sampler2D inputImageTexture2; " +
            "uniform sampler2D inputImageTexture3;" +
                
            "void main()" +
            "{" +
            "\tvec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;" +
                "\tvec2 tc = (2.0 * textureCoordinate) - 1.0;" +
                "\tfloat d = dot(tc, tc);" +
                "\tvec2 lookup = vec2(d, texel.r);" +
                "\ttexel.r = texture2D(inputImageTexture3, lookup).r;" +
                "\tlookup.y = texel.g;" +
                "\ttexel.g = texture2D(inputImageTexture3, lookup).g;" +
                "\tlookup.y = texel.b;" +
                "\ttexel.b\t= texture2D(inputImageTexture3, lookup).b;" +
                "\tvec2 red = vec2(texel.r, 0.16666);" +
                "\tvec2 green = vec2(texel.g, 0.5);" +
                "\tvec2 blue = vec2(texel.b, .83333);" +
                "\ttexel.r = texture2D(inputImageTexture2, red).r;" +
                "\ttexel.g = texture2D(inputImageTexture2, green).g;" +
                "\ttexel.b = texture2D(inputImageTexture2, blue).b;" +
                "\tgl_FragColor = vec4(texel, 1.0);" +
            "}";

    /**
     * Cached between onCreateTextures calls; each is decoded again only when null or recycled.
     */
    private Bitmap bitmap = null;
    private Bitmap vignetteBitmap = null;

    private int inputTexture2Location;
    private int inputTexture3Location;
    /**
     * False until onInit has stored the sampler locations; the draw returns early while it stays
     * false.
     */
    private boolean mIsInitialized;

    public GPUImageXProIIFilter() {
        super(xProIIShaderSource);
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
        // Runs before the initialization check, so queued tasks are not held back by an early
        // return.
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }

        // Each buffer is rewound so its attribute reads two floats per vertex from the start.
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

        // The vignette texture goes to unit 2, which the shader samples first.
        if (textures[2] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
            GLES20.glUniform1i(inputTexture3Location, 2);
        }

        // Draws the four vertices as one triangle-strip quad, then disables the attribute arrays
        // and unbinds the texture on the last active unit.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public final int[] onCreateTextures(int textureIn, Context context) {
        // Slot 0 keeps textureIn; slots 1 and 2 end up holding the curve and vignette textures
        // that the draw binds to units 1 and 2.
        int[] textures = new int[3];
        int textureOutWithBitmap = textureIn;
        GLES20.glGenTextures(3, textures, 0);
        textures[0] = textureOutWithBitmap;

        // The bitmap is decoded again when it is null or has been recycled, so the texture load
        // below always gets a live bitmap.
        if (null == bitmap || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xpromap);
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
