/*
 * Carries an event id and two arguments so invoke can run later on the handler; postRefresh posts
 * it with EVENT_REFRESH.
 */
package com.meltavex.mobile.android.shortvideo.ui;

class RecorderBaseView$12 implements Runnable {
    private RecorderBaseView recorder;
    private int eventId;
    private Object arg1;
    private Object arg2;

    RecorderBaseView$12(RecorderBaseView recorderBaseView, int i, Object obj, Object obj2) {
        this.recorder = recorderBaseView;
        this.eventId = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public void run() {
        this.recorder.invoke(this.eventId, this.arg1, this.arg2);
    }
}
