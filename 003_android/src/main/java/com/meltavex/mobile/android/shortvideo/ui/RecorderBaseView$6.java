/*
 * Posted after initValues restores pieces. It tells the view model whether any duration is
 * recorded, sending true only when currentDuration is above zero.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$6 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$6(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        if (this.recorder.currentDuration <= 0) {
            this.recorder.viewModel.sendEvent(1398101, null, Boolean.valueOf(false));
        } else {
            this.recorder.viewModel.sendEvent(1398101, null, Boolean.valueOf(true));
        }
    }
}
