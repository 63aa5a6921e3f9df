/*
 * Draws one texture on a quad that spans the whole viewport when the position matrix is identity,
 * using a GL program built in the constructor. The constructor fills direct native-order buffers
 * with the quad corners, texture coordinates and triangle indices. It then picks an external-OES
 * or a plain 2D sampler from its flag, compiles and links both shaders, and looks up the two
 * matrix uniforms once. drawTexture binds the texture to unit 0, feeds both vertex attributes,
 * uploads the position and texture matrices, draws two triangles and leaves no program in use.
 * setRotation and drawTextureWithMatrix change those matrices, which start as identity and keep
 * their values between draws.
 */
package com.meltavex.mobile.android.live.recorder.rtc;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class RtcTextureRenderer {

    private static final String LOG_TAG = "TextureRenderer";

    /**
     * Each vertex has two floats (x, y), so each attribute stride is 2 * 4 = 8 bytes.
     */
    private static int COORDS_PER_VERTEX = 2;
    /**
     * Clip-space corners in the order top-left, bottom-left, bottom-right, top-right; drawOrder
     * indexes into this order.
     */
    private static float[] vertexCoords = {-1.0f, 1f, -1f, -1f, 1f, -1f, 1f,
            1f};

    private FloatBuffer vertexBuffer;

    private boolean isExternalTexture = true;

    /**
     * One (s, t) pair per vertex, in the same order as vertexCoords, so the top-left corner
     * samples (0, 0) and the bottom-left corner samples (0, 1).
     */
    private float[] textureCoords = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};

    private ShortBuffer drawOrderBuffer;
    /**
     * Two triangles, 0-1-2 and 0-2-3, that together cover the quad.
     */
    private short[] drawOrder = {0, 1, 2, 0, 2, 3};

    private int textureId;

    private String vertexShaderSource;
    private String fragmentShaderSource;

    private final int mProgram;
    private int mvpMatrixHandle;
    private int stMatrixHandle;
    private FloatBuffer textureCoordBuffer;
    private String mVertexShader;
    private float[] mvpMatrix = new float[16];
    private float[] stMatrix = new float[16];

    public RtcTextureRenderer(boolean isExternalTexture) {
        this.isExternalTexture = isExternalTexture;

        // GL reads these arrays natively, so each one is a direct buffer in native byte order at 4
        // bytes per float. position(0) rewinds the buffer after put so the draw reads from the
        // first element.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);

        // Two bytes per short index, matching GL_UNSIGNED_SHORT in drawTexture.
        bb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        bb.order(ByteOrder.nativeOrder());
        drawOrderBuffer = bb.asShortBuffer();
        drawOrderBuffer.put(drawOrder);
        drawOrderBuffer.position(0);

        bb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        textureCoordBuffer = bb.asFloatBuffer();
        textureCoordBuffer.put(textureCoords);
        textureCoordBuffer.position(0);

        // The texture coordinate is widened to vec4(s, t, 1, 1) and multiplied by uSTMatrix. With
        // the identity matrix, the result's xy is (s, t) unchanged.
        vertexShaderSource = "attribute vec4 position;\n" + "attribute vec2 inputTextureCoordinate;\n"
                + "uniform mat4 uMVPMatrix;\n" + "uniform mat4 uSTMatrix;\n" + "varying vec2 textureCoordinate;\n"
                + "void main()\n" + "{\n" + "gl_Position = uMVPMatrix * position;\n"
                + "vec4 tex4 = vec4(inputTextureCoordinate.xy, 1.0, 1.0);\n"
                + "textureCoordinate = (uSTMatrix * tex4).xy;\n" + "}";

        // The external branch needs the OES extension line and a samplerExternalOES, and this
        // choice must match the bind target in drawTexture. s_texture is never set, so it keeps
        // its default unit 0, which is the unit drawTexture activates.
        fragmentShaderSource = isExternalTexture ?
                "#extension GL_OES_EGL_image_external : require\n" + "precision mediump float;\n"
                        + "varying vec2 textureCoordinate;\n" + "uniform samplerExternalOES s_texture;\n"
                        + "void main() {\n" + "gl_FragColor = texture2D(s_texture, textureCoordinate);\n" + "}"
                : "precision mediump float;\n" + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D s_texture;\n" + "void main() {\n"
                + "gl_FragColor = texture2D(s_texture, textureCoordinate);\n" + "}";

        // Needs a current GL context on the constructing thread; the shaders and the program
        // belong to that context.
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vs);
        GLES20.glAttachShader(mProgram, fs);
        GLES20.glLinkProgram(mProgram);

        // Uniform locations stay fixed once the program is linked, so they are looked up only
        // here.
        mvpMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        stMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");

        // With both matrices at identity, a draw before setRotation or drawTextureWithMatrix
        // passes positions and texture coordinates through unchanged.
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    /**
     * Copies the caller's matrix element by element into the held stMatrix, which stays in effect
     * for later drawTexture calls. An array longer than 16 throws ArrayIndexOutOfBoundsException.
     */
    private void drawTextureWithMatrix(int textureId, float[] stMatrix) {
        for (int i = 0; i < stMatrix.length; i++) {
            this.stMatrix[i] = stMatrix[i];
        }
        drawTexture(textureId);
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static void logMatrix(float[] m) {
        for (int i = 0; i < 4; i++) {
            StringBuilder str = new StringBuilder();
            for (int j = 0; j < 4; j++) {
                str.append(m[i * 4 + j]).append(" ");
            }
        }
    }

    /**
     * Takes degrees and overwrites only the upper-left 2x2 of the column-major mvpMatrix, so each
     * call replaces the previous angle instead of adding to it. For angle 90, cos is about 0 and
     * sin is 1, so the corner (1, 0) maps to (0, -1), a clockwise turn.
     */
    public final void setRotation(int angle) {
        double radian = angle / 180.0 * Math.PI;
        mvpMatrix[0] = (float) Math.cos(radian);
        mvpMatrix[1] = -(float) Math.sin(radian);
        mvpMatrix[4] = (float) Math.sin(radian);
        mvpMatrix[5] = (float) Math.cos(radian);
    }

    public final void drawTexture(int textureId) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The bind target must match the sampler type chosen in the constructor.
        GLES20.glBindTexture(isExternalTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES
                : GLES20.GL_TEXTURE_2D, textureId);

        // Attribute locations are queried on every draw, and both arrays are disabled again after
        // the draw so no attribute array is left enabled.
        int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT,
                false, COORDS_PER_VERTEX * 4, vertexBuffer);

        int coordHandler = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(coordHandler);
        GLES20.glVertexAttribPointer(coordHandler, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, textureCoordBuffer);

        // With transpose false, the arrays are read as column-major, the layout setRotation
        // writes.
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0);

        // drawOrder.length is 6, which covers both triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, drawOrderBuffer);
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(coordHandler);

        // Leaves no program in use once the draw is done.
        GLES20.glUseProgram(0);
    }

}
