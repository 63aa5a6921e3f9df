/*
 * Scheduled 500 ms after openCamera, it requests an autofocus with no focus point.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$14 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$14(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        this.recorder.focusAt(null);
    }
}
