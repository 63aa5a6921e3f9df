package com.meltavex.mobile.android.live.beauty.render

/**
 * Callbacks of the camera renderer, all on the GL thread. onDrawFrame returns the texture to show.
 */
interface OnRendererStatusListener {
    fun onSurfaceCreated()

    fun onSurfaceChanged(viewWidth: Int, viewHeight: Int)

    fun onDrawFrame(
        cameraNv21Byte: ByteArray?,
        cameraTexId: Int,
        cameraWidth: Int,
        cameraHeight: Int,
        mvpMatrix: FloatArray?,
        texMatrix: FloatArray?,
        timeStamp: Long
    ): Int

    fun onSurfaceDestroy()

    fun onCameraChanged(cameraFacing: Int, cameraOrientation: Int)
}
