/*
 * Runs a caller-supplied fragment shader over six inputs: the base filter's own input plus five
 * bitmaps uploaded as extra textures. onInit finds the attribute and sampler locations for inputs
 * 2 to 6, and loadBitmaps queues the uploads through runOnDraw. Before each draw, onDrawArraysPre
 * binds the five textures to units 3 to 7 and feeds their texture coordinates; onDestroy deletes
 * them. All five coordinate fields refer to one shared buffer of unrotated coordinates, so every
 * extra input is sampled with the same mapping.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageSixInputFilter extends GPUImageFilterNewBlend {
    /**
     * Only copies the xy of each of the six coordinate attributes into its varying; any per-input
     * change must happen in the fragment shader the caller passes in.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "attribute vec4 inputTextureCoordinate4;\n" +
            "attribute vec4 inputTextureCoordinate5;\n" +
            "attribute vec4 inputTextureCoordinate6;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "varying vec2 textureCoordinate4;\n" +
            "varying vec2 textureCoordinate5;\n" +
            "varying vec2 textureCoordinate6;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "    textureCoordinate4 = inputTextureCoordinate4.xy;\n" +
            "    textureCoordinate5 = inputTextureCoordinate5.xy;\n" +
            "    textureCoordinate6 = inputTextureCoordinate6.xy;\n" +
            "}";

    /**
     * Filled in by onInit; the handles for input 1 are not kept here.
     */
    private int textureCoordinate6Location;
    private int inputImageTexture6Location;
    private int textureCoordinate2Location;
    private int inputImageTexture2Location;
    private int textureCoordinate3Location;
    private int inputImageTexture3Location;
    private int textureCoordinate4Location;
    private int inputImageTexture4Location;
    private int textureCoordinate5Location;
    private int inputImageTexture5Location;
    /**
     * -1 marks a slot with no uploaded texture. loadBitmaps uploads only into slots still at -1,
     * and onDestroy puts them back to -1. texture1Id to texture5Id feed inputImageTexture2 to
     * inputImageTexture6.
     */
    public int texture1Id = -1;
    public int texture2Id = -1;
    public int texture3Id = -1;
    public int texture4Id = -1;
    public int texture5Id = -1;

    /**
     * All five fields point at one buffer, which onDrawArraysPre rewinds before each use.
     */
    private ByteBuffer textureBuffer2;
    private ByteBuffer textureBuffer3;
    private ByteBuffer textureBuffer4;
    private ByteBuffer textureBuffer5;
    private ByteBuffer textureBuffer6;

    public GPUImageSixInputFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }
    /**
     * Builds eight floats of unrotated, unflipped coordinates in a direct, native-order buffer,
     * the form glVertexAttribPointer reads from client memory.
     */
    private GPUImageSixInputFilter(String vertexSource, String fragmentSource) {
        super(vertexSource, fragmentSource);
        float[] textureCords = TextureRotationUtil.getRotation(Rotation.NORMAL, false,
                false);

        // Room for eight floats of four bytes each
        ByteBuffer buffer = ByteBuffer.allocateDirect(32);
        buffer.order(ByteOrder.nativeOrder());

        // Add the texture coordinates to the FloatBuffer
        FloatBuffer textureBufferFloat = buffer.asFloatBuffer();
        // The float view shares memory with buffer, so the ByteBuffer stored in the fields carries
        // these values.
        textureBufferFloat.put(textureCords);
        textureBufferFloat.flip();

        this.textureBuffer2 = buffer;
        textureBuffer3 = buffer;
        textureBuffer4 = buffer;
        textureBuffer5 = buffer;
        textureBuffer6 = buffer;
    }

    /**
     * Rebuilds the coordinates for the given rotation, always unflipped, and points all five
     * fields at the new buffer.
     */
    private void updateTextureBuffers(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] textureCords = TextureRotationUtil.getRotation(rotation, false, false);

        // Room for eight floats of four bytes each
        ByteBuffer buffer = ByteBuffer.allocateDirect(32);
        buffer.order(ByteOrder.nativeOrder());

        // Add the texture coordinates to the FloatBuffer
        FloatBuffer textureBufferFloat = buffer.asFloatBuffer();
        textureBufferFloat.put(textureCords);
        textureBufferFloat.flip();

        this.textureBuffer2 = buffer;
        textureBuffer3 = buffer;
        textureBuffer4 = buffer;
        textureBuffer5 = buffer;
        textureBuffer6 = buffer;
    }

    /**
     * Each attribute array is enabled here, and enabled again before every draw in
     * onDrawArraysPre.
     */
    @Override
    public final void onInit() {
        super.onInit();
        textureCoordinate2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        inputImageTexture2Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);

        textureCoordinate3Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate3");
        inputImageTexture3Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(textureCoordinate3Location);

        textureCoordinate4Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate4");
        inputImageTexture4Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture4");
        GLES20.glEnableVertexAttribArray(textureCoordinate4Location);

        textureCoordinate5Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate5");
        inputImageTexture5Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture5");
        GLES20.glEnableVertexAttribArray(textureCoordinate5Location);

        textureCoordinate6Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate6");
        inputImageTexture6Location = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture6");
        GLES20.glEnableVertexAttribArray(textureCoordinate6Location);

    }

    /**
     * The uploads run inside a Runnable given to runOnDraw, not at once, and that Runnable holds
     * references to the five bitmaps until it runs. A slot that already has a texture keeps it, so
     * new bitmaps take effect only after onDestroy has reset the ids.
     */
    public final void loadBitmaps(final Bitmap bitmap, final Bitmap bitmap2, final Bitmap bitmap3, final Bitmap bitmap4, final Bitmap bitmap5) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A texture unit is selected before each upload; which unit samples the texture at
                // draw time is decided in onDrawArraysPre.
                if (texture1Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    texture1Id = OpenGlUtils.loadTexture(bitmap, -1, true);
                }
                if (texture2Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    texture2Id = OpenGlUtils.loadTexture(bitmap2, -1, true);
                }

                if (texture3Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    texture3Id = OpenGlUtils.loadTexture(bitmap3, -1, true);
                }

                if (texture4Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
                    texture4Id = OpenGlUtils.loadTexture(bitmap4, -1, true);
                }
                if (texture5Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                    texture5Id = OpenGlUtils.loadTexture(bitmap5, -1, true);
                }
            }
        });
    }

    /**
     * Each id goes back to -1 after deletion, so a later loadBitmaps uploads fresh textures
     * instead of skipping every slot.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{
                texture1Id
        }, 0);
        texture1Id = -1;

        GLES20.glDeleteTextures(1, new int[]{
                texture2Id
        }, 0);
        texture2Id = -1;

        GLES20.glDeleteTextures(1, new int[]{
                texture3Id
        }, 0);
        texture3Id = -1;
        GLES20.glDeleteTextures(1, new int[]{
                texture4Id
        }, 0);
        texture4Id = -1;
        GLES20.glDeleteTextures(1, new int[]{
                texture5Id
        }, 0);
        texture5Id = -1;
    }

    /**
     * Before each draw, every extra input n (2 to 6) gets its attribute enabled and texture
     * (n-1)Id bound to unit n+1. Its sampler uniform is set to that same unit number, and its
     * coordinates are pointed at two floats per vertex with stride 0, meaning tightly packed. The
     * sampler value must match the unit chosen by glActiveTexture, or the shader reads whatever
     * texture is bound there.
     */
    @Override
    protected final void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1Id);
        GLES20.glUniform1i(inputImageTexture2Location, 3);
        // Rewound to 0 each time, because the same buffer backs all five inputs and
        // glVertexAttribPointer reads from its current position.
        textureBuffer2.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer2);

        // Input 3 takes texture2Id on unit 4; the next blocks follow the same pattern for units 5
        // and 6.
        GLES20.glEnableVertexAttribArray(textureCoordinate3Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
        GLES20.glUniform1i(inputImageTexture3Location, 4);
        textureBuffer3.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate3Location, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer3);

        GLES20.glEnableVertexAttribArray(textureCoordinate4Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
        GLES20.glUniform1i(inputImageTexture4Location, 5);
        textureBuffer4.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate4Location, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer4);

        GLES20.glEnableVertexAttribArray(textureCoordinate5Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture4Id);
        GLES20.glUniform1i(inputImageTexture5Location, 6);
        textureBuffer5.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate5Location, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer5);

        // The last input, inputImageTexture6, reads texture5Id on unit 7.
        GLES20.glEnableVertexAttribArray(textureCoordinate6Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture5Id);
        GLES20.glUniform1i(inputImageTexture6Location, 7);
        textureBuffer6.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate6Location, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer6);
    }
}
