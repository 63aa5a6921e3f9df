/*
 * Retry scheduled 2 s after openCamera fails; it reopens the camera unless the view has finished
 * in the meantime.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$15 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$15(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        if (!this.recorder.isFinished) {
            this.recorder.openCamera();
        }
    }
}
