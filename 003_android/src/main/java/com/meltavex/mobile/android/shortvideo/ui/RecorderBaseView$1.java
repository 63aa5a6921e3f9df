/*
 * Posted by updateProgress once the max duration is reached; it pauses recording on the handler
 * thread.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$1 implements Runnable {
    private RecorderBaseView recorder;

    RecorderBaseView$1(RecorderBaseView recorderBaseView) {
        this.recorder = recorderBaseView;
    }

    @Override
    public void run() {
        this.recorder.pauseRecording();
    }
}
