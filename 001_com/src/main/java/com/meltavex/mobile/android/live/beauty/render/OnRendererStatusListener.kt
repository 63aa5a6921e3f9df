package com.meltavex.mobile.android.live.beauty.render

/**
 * Callbacks of the camera renderer, all on the GL thread. onDrawFrame returns the texture to show.
 */
interface OnRendererStatusListener {
    fun onSurfaceCreated()

    /** By default handed on to onViewSizeChanged. */
    fun onSurfaceChanged(viewWidth: Int, viewHeight: Int) {
        onViewSizeChanged(viewWidth, viewHeight)
    }

    /** By default handed on to processFrame. */
    fun onDrawFrame(
        cameraNv21Byte: ByteArray?,
        cameraTexId: Int,
        cameraWidth: Int,
        cameraHeight: Int,
        mvpMatrix: FloatArray?,
        texMatrix: FloatArray?,
        timeStamp: Long
    ): Int {
        return processFrame(cameraNv21Byte, cameraTexId, cameraWidth, cameraHeight, mvpMatrix, texMatrix, timeStamp)
    }

    /** By default handed on to onRendererDestroy. */
    fun onSurfaceDestroy() {
        onRendererDestroy()
    }

    fun onCameraChanged(cameraFacing: Int, cameraOrientation: Int)

    /** Hook for listeners that take the view size under this name (called from onSurfaceChanged). */
    fun onViewSizeChanged(viewWidth: Int, viewHeight: Int) {
    }

    /**
     * Hook for listeners that process frames under this name (called from onDrawFrame). Without an
     * override the camera texture is shown unprocessed.
     */
    fun processFrame(
        cameraNv21Byte: ByteArray?,
        cameraTexId: Int,
        cameraWidth: Int,
        cameraHeight: Int,
        mvpMatrix: FloatArray?,
        texMatrix: FloatArray?,
        timeStamp: Long
    ): Int {
        return cameraTexId
    }

    /** Hook for listeners that release under this name (called from onSurfaceDestroy). */
    fun onRendererDestroy() {
    }
}
