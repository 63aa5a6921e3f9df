/*
 * Finish callback that notifyEvent gives the listener. It completes the recording if processing
 * already ended and set finishState to 2; otherwise it resets finishState to 0.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$3 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$3(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        if (this.recorder.finishState == 2) {
            this.recorder.completeRecording();
        } else {
            this.recorder.finishState = 0;
        }
    }
}
