// Stand-in for the LeCloud recorder SDK's VideoRecordDevice (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// The camera: it keeps its settings, its publisher and frame callback, and an observable that
// announces preview start (state 1). No camera is opened here, so getCamera() gives null and no
// frame comes.
package com.letv.recorder.controller;

import android.app.Activity;
import android.hardware.Camera;

import com.letv.recorder.bean.CameraParams;
import com.letv.recorder.util.StateObservable;

public class VideoRecordDevice {
    private final Activity activity;
    private final CameraParams cameraParams;
    private final StateObservable observer = new StateObservable();
    private Publisher publisher;
    private FrameCallback frameCallback;
    private Camera camera;

    public VideoRecordDevice(Activity activity, CameraParams cameraParams) {
        this.activity = activity;
        this.cameraParams = cameraParams;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public StateObservable getObserver() {
        return observer;
    }

    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Takes the camera of that id (0 back, 1 front) for the preview; a camera switched to goes with
     * its flash off.
     */
    public void switchCamera(int cameraId) {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        cameraParams.setCameraId(cameraId);
        cameraParams.setFlashMode("off");
    }

    /**
     * Torch on or off: the mode is kept in the camera settings.
     */
    public void setFlashFlag(boolean on) {
        String mode = on ? "torch" : "off";
        cameraParams.setFlashMode(mode);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        frameCallback = null;
        observer.deleteObservers();
    }
}
