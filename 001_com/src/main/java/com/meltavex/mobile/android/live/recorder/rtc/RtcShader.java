/*
 * Compiles a vertex shader and a fragment shader from source strings, links them into one GL
 * program, and keeps the three GL handles plus a cache that maps names to locations. createProgram
 * must run first: the location lookups, useProgram and releaseResources all act on mProgram, which
 * is 0 until a link succeeds and is reset to 0 by a failed link or a release. Each name is looked
 * up as an attribute first and as a uniform second, and only found locations are cached. The cache
 * is emptied whenever a new program is stored. Compile and link failures throw an Exception that
 * carries the GL info log, and the GL calls need a current GL context on the calling thread.
 */
package com.meltavex.mobile.android.live.recorder.rtc;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class RtcShader {

    /**
     * Handle of the linked program, where 0 means none is held.
     */
    private int mProgram = 0;
    private int vertexShaderId = 0;
    private int fragmentShaderId = 0;

    /**
     * Holds only locations other than -1, and they are valid only for the program that was in
     * mProgram when they were stored.
     */
    private final HashMap<String, Integer> attribLocationCache = new HashMap<String, Integer>();

    public final void createProgram(String vertexSource, String fragmentSource)
            throws Exception {
        // Both shaders are compiled before the program is created, so a compile error throws out
        // of loadShader before any program object exists.
        this.vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        this.fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER,
                fragmentSource);

        int program = GLES20.glCreateProgram();
        // If glCreateProgram returns 0, attaching and linking are skipped and mProgram is set to 0
        // below without an exception.
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShaderId);
            GLES20.glAttachShader(program, fragmentShaderId);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus,
                    0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                // The info log is read before anything is deleted.
                String msg = GLES20.glGetProgramInfoLog(program);
                GLES20.glDeleteShader(vertexShaderId);
                GLES20.glDeleteShader(fragmentShaderId);
                GLES20.glDeleteProgram(mProgram);
                fragmentShaderId = 0;
                vertexShaderId = 0;
                mProgram = 0;
                throw new Exception(msg);
            }
        }

        this.mProgram = program;
        // Cached locations refer to the previous program, so they are dropped as soon as the new
        // one is stored.
        this.attribLocationCache.clear();
    }

    private void releaseResources() {
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
        GLES20.glDeleteProgram(mProgram);
        vertexShaderId = fragmentShaderId = mProgram = 0;
    }

    private int getProgram() {
        return mProgram;
    }

    /**
     * Reads the whole raw resource in 1024-byte chunks, then turns the bytes into a String with
     * ByteArrayOutputStream.toString(), which uses the platform default charset.
     */
    private static String readRawResource(int resourceId, Context context)
            throws IOException {
        InputStream inputStream = null;
        inputStream = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buf)) != -1) {
            byteArrayOutputStream.write(buf, 0, len);
        }
        String resultString = byteArrayOutputStream.toString();
        return resultString;
    }

    /**
     * Returns the locations in the same order as the names, e.g. ("position", "uMVPMatrix") gives
     * {attribute location of position, uniform location of uMVPMatrix}. A name found as neither
     * gets -1 in its slot, and because -1 is never cached it is queried again on the next call.
     */
    private int[] getAttribLocations(String... uniformNames) {
        int[] r = new int[uniformNames.length];
        String uniformName;
        int attribLocation;
        for (int i = 0; i < uniformNames.length; i++) {
            uniformName = uniformNames[i];
            Integer cachedLocation = attribLocationCache.get(uniformName);
            if (cachedLocation != null) {
                attribLocation = cachedLocation.intValue();
            } else {
                // The name is tried as a uniform only when the attribute lookup reports -1.
                attribLocation = GLES20.glGetAttribLocation(mProgram,
                        uniformName);
                if (attribLocation == -1) {
                    attribLocation = GLES20.glGetUniformLocation(mProgram,
                            uniformName);
                }

                if (attribLocation == -1) {
                    "Could not get attrib location for ".concat(uniformName);
                } else {
                    attribLocationCache.put(uniformName, attribLocation);
                }
            }
            r[i] = attribLocation;
        }
        return r;
    }

    /**
     * Single-name form of getAttribLocations, with the same cache and the same order of attribute
     * first, then uniform.
     */
    private int getAttribLocation(String uniformName) {
        Integer cachedLocation = attribLocationCache.get(uniformName);
        if (cachedLocation != null) {
            return cachedLocation.intValue();
        }
        int attribLocation = GLES20.glGetAttribLocation(mProgram, uniformName);
        if (attribLocation == -1) {
            attribLocation = GLES20.glGetUniformLocation(mProgram, uniformName);
        }
        if (attribLocation == -1) {
            "Could not get attrib location for ".concat(uniformName);
        } else {
            attribLocationCache.put(uniformName, attribLocation);
        }
        return attribLocation;
    }

    /**
     * Returns 0 without throwing when glCreateShader fails. On a failed compile it reads the log,
     * deletes the shader and throws the log as the message.
     */
    private static int loadShader(int shaderType, String source) throws Exception {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                String info = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new Exception(info);
            }
        }
        return shader;
    }

    /**
     * Makes mProgram current for later draw calls; with mProgram at 0, no program is current.
     */
    private void useProgram() {
        GLES20.glUseProgram(mProgram);
    }
}
