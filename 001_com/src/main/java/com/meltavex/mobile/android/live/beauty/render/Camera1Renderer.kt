package com.meltavex.mobile.android.live.beauty.render

import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.meltavex.mobile.android.live.beauty.utils.CameraUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Camera1 preview: frames arrive in an external (OES) texture plus NV21 buffers; the texture the
 * listener returns is drawn full screen.
 */
class Camera1Renderer(activity: Activity, glSurfaceView: GLSurfaceView?, listener: OnRendererStatusListener) :
    BaseCameraRenderer(activity, glSurfaceView, listener) {

    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var oesTextureId = 0
    private var program = 0
    @Volatile
    private var nv21Bytes: ByteArray? = null
    private val mvpMatrix = FloatArray(16)
    private val texMatrix = FloatArray(16)
    private val vertexBuffer: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private val texBuffer: FloatBuffer = floatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

    init {
        Matrix.setIdentityM(mvpMatrix, 0)
        Matrix.setIdentityM(texMatrix, 0)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        oesTextureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        surfaceTexture = SurfaceTexture(oesTextureId).apply {
            setOnFrameAvailableListener { glSurfaceView?.requestRender() }
        }
        program = buildProgram()
        listener.onSurfaceCreated()
        if (isResumed && camera == null) {
            openCamera(cameraFacing)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        listener.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val st = surfaceTexture ?: return
        st.updateTexImage()
        st.getTransformMatrix(texMatrix)
        val texId = listener.onDrawFrame(nv21Bytes, oesTextureId, cameraWidth, cameraHeight, mvpMatrix, texMatrix, st.timestamp)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (texId > 0 && program != 0) {
            draw(texId)
        }
        camera?.addCallbackBuffer(nv21Bytes)
    }

    override fun openCamera(cameraFacing: Int) {
        val st = surfaceTexture ?: return
        val id = CameraUtils.getCameraId(cameraFacing)
        if (id < 0) {
            return
        }
        val c = Camera.open(id)
        try {
            cameraOrientation = CameraUtils.getCameraOrientation(cameraFacing)
            val params = c.parameters
            params.previewFormat = ImageFormat.NV21
            params.setPreviewSize(cameraWidth, cameraHeight)
            c.parameters = params
            cameraWidth = c.parameters.previewSize.width
            cameraHeight = c.parameters.previewSize.height
            val buffer = ByteArray(cameraWidth * cameraHeight * 3 / 2)
            nv21Bytes = buffer
            c.addCallbackBuffer(buffer)
            c.setPreviewCallbackWithBuffer { data, _ -> nv21Bytes = data }
            c.setPreviewTexture(st)
            c.startPreview()
        } catch (e: Throwable) {
            c.setPreviewCallbackWithBuffer(null)
            c.release()
            throw e
        }
        camera = c
    }

    override fun closeCamera() {
        val c = camera ?: return
        c.setPreviewCallbackWithBuffer(null)
        c.stopPreview()
        c.release()
        camera = null
    }

    private fun draw(texId: Int) {
        GLES20.glUseProgram(program)
        val pos = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTextureCoord")
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId)
        GLES20.glEnableVertexAttribArray(pos)
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, texBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(pos)
        GLES20.glDisableVertexAttribArray(coord)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES20.glUseProgram(0)
    }

    private fun buildProgram(): Int {
        val vs = loadShader(GLES20.GL_VERTEX_SHADER,
            "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n" +
                "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n")
        val fs = loadShader(GLES20.GL_FRAGMENT_SHADER,
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n")
        if (vs == 0 || fs == 0) {
            return 0
        }
        val p = GLES20.glCreateProgram()
        GLES20.glAttachShader(p, vs)
        GLES20.glAttachShader(p, fs)
        GLES20.glLinkProgram(p)
        val status = IntArray(1)
        GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(p)
            return 0
        }
        return p
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    companion object {
        private fun floatBuffer(values: FloatArray): FloatBuffer {
            val fb = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            fb.put(values).position(0)
            return fb
        }
    }
}
