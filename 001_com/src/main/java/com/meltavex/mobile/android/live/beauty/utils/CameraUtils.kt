package com.meltavex.mobile.android.live.beauty.utils

import android.hardware.Camera

object CameraUtils {
    /**
     * The sensor orientation of the first camera facing cameraFacing (Camera.CameraInfo.CAMERA_FACING_*),
     * or 0 when there is none.
     */
    @JvmStatic
    fun getCameraOrientation(cameraFacing: Int): Int {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == cameraFacing) {
                return info.orientation
            }
        }
        return 0
    }

    /** The id of the first camera facing cameraFacing, or -1. */
    @JvmStatic
    fun getCameraId(cameraFacing: Int): Int {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == cameraFacing) {
                return i
            }
        }
        return -1
    }
}
