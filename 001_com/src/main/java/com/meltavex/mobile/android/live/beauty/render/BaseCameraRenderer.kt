package com.meltavex.mobile.android.live.beauty.render

import android.app.Activity
import android.opengl.GLSurfaceView
import android.hardware.Camera

/**
 * Camera preview drawn on a GLSurfaceView. Each frame goes to the listener, whose returned texture
 * is shown. The camera is open only between onResume and onPause.
 */
abstract class BaseCameraRenderer(
    protected val activity: Activity,
    protected val glSurfaceView: GLSurfaceView?,
    protected val listener: OnRendererStatusListener
) : GLSurfaceView.Renderer {

    @Volatile
    protected var cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT
    protected var cameraOrientation = 0
    protected var cameraWidth = 1280
    protected var cameraHeight = 720
    protected var isResumed = false

    protected abstract fun openCamera(cameraFacing: Int)

    protected abstract fun closeCamera()

    /** Reopens the camera facing the other way and tells the listener. */
    open fun switchCamera() {
        if (!isResumed) {
            return
        }
        glSurfaceView?.queueEvent {
            closeCamera()
            cameraFacing = if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
            openCamera(cameraFacing)
            listener.onCameraChanged(cameraFacing, cameraOrientation)
        }
    }

    open fun onResume() {
        isResumed = true
        glSurfaceView?.onResume()
        glSurfaceView?.queueEvent { openCamera(cameraFacing) }
    }

    open fun onPause() {
        isResumed = false
        glSurfaceView?.queueEvent {
            closeCamera()
            listener.onSurfaceDestroy()
        }
        glSurfaceView?.onPause()
    }
}
