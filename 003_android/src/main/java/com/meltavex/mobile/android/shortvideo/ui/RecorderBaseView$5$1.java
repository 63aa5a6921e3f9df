/*
 * Runs 200 ms after the surface is created: it opens the camera first, then starts the tick loop
 * that reports progress.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$5$1 implements Runnable {
    private RecorderBaseView$5 callback;

    RecorderBaseView$5$1(RecorderBaseView$5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.recorder.openCamera();
        this.callback.recorder.startFrameLoop();
    }
}
