/*
 * Runs 100 ms after startProcessing to release the camera and send the camera-released event.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$7 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$7(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        this.recorder.releaseCameraAndNotify();
    }
}
