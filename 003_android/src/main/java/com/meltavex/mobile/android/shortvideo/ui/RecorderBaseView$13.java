/*
 * Autofocus callback created by focusAt. It passes the camera and the result to invoke, then
 * clears focusBusy only if no newer focus request has taken a higher counter since.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.hardware.Camera;

class RecorderBaseView$13 implements Camera.AutoFocusCallback {
    private RecorderBaseView recorder;
    private int requestedCounter;

    RecorderBaseView$13(RecorderBaseView recorderBaseView, int i) {
        this.recorder = recorderBaseView;
        this.requestedCounter = i;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 自动对焦回调
        this.recorder.invoke(-16777209, camera, Boolean.valueOf(success));
        if (this.recorder.focusCounter == this.requestedCounter) {
            this.recorder.focusBusy = false;
        }
    }
}
