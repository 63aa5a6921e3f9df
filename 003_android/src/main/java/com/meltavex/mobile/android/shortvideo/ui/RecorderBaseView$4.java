/*
 * Cleanup callback that notifyEvent hands the listener; it dismisses the dialog and clears the
 * cache files and state.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$4 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$4(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        this.recorder.cleanup();
    }
}
