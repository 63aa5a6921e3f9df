package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Texture upload and shader program helpers. A texture id of -1 means "none yet": a new texture
 * is made; any other id is updated in place.
 */
public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;
    private static final String TAG = "OpenGlUtils";

    private OpenGlUtils() {
    }

    private static int newTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * Uploads the bitmap; recycle frees it afterwards.
     */
    public static int loadTexture(final Bitmap img, final int usedTexId, final boolean recycle) {
        if (img == null || img.isRecycled()) {
            return usedTexId;
        }
        int texId;
        if (usedTexId == NO_TEXTURE) {
            texId = newTexture();
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        } else {
            texId = usedTexId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img);
        }
        if (recycle) {
            img.recycle();
        }
        return texId;
    }

    public static int loadBitmapTexture(final Bitmap img, final int usedTexId, final boolean recycle) {
        return loadTexture(img, usedTexId, recycle);
    }

    private static int loadRgba(final Buffer data, final int width, final int height, final int usedTexId) {
        int texId;
        if (usedTexId == NO_TEXTURE) {
            texId = newTexture();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            texId = usedTexId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        }
        return texId;
    }

    /**
     * RGBA bytes, width x height.
     */
    public static int loadTexture(final ByteBuffer data, final int width, final int height, final int usedTexId) {
        return loadRgba(data, width, height, usedTexId);
    }

    /**
     * RGBA pixels packed one to an int, width x height.
     */
    public static int loadIntBufferTexture(final IntBuffer data, final int width, final int height, final int usedTexId) {
        return loadRgba(data, width, height, usedTexId);
    }

    /**
     * RGBA pixels of a camera preview frame.
     */
    public static int loadTexture(final IntBuffer data, final Camera.Size size, final int usedTexId) {
        return loadRgba(data, size.width, size.height, usedTexId);
    }

    public static int loadShader(final String source, final int type) {
        int[] compiled = new int[1];
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.d(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Compiles and links the two shaders; 0 when either fails or the link fails.
     */
    public static int loadProgram(final String vertexSource, final String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] link = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link, 0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (link[0] <= 0) {
            Log.d(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
