/*
 * Receives the outcome of setting the camera frame rate or preview size, with the supported
 * options and the current CameraParams.
 */
package com.letv.recorder.callback;

import android.hardware.Camera;

import com.letv.recorder.bean.CameraParams;

import java.util.List;

public interface VideoRecorderDeviceListener {

    /**
     * @param what        0-ok 1-failed
     */
    void onSetFps(int what, List<int[]> ranges, CameraParams currentRate);

    void onSetPreviewSize(int what, List<Camera.Size> sizes, CameraParams currentSize);
}
