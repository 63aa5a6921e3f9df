/*
 * Tick loop started by startFrameLoop. About every 33 ms it refreshes progress and, while a
 * preview is pending or a focus is running, sends the tick event through invoke. It runs until
 * interrupted or until isFinished is set.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$2 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$2(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted() && !this.recorder.isFinished) {
            this.recorder.updateProgress(false);
            if (this.recorder.previewPending || this.recorder.focusBusy) {
                // tick
                this.recorder.invoke(-16777212, null, null);
            }
            try {
                Thread.sleep(33L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
