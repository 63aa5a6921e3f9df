/*
 * Listener for the dialog's single button. Its onClick has no body, so a press runs nothing here.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import android.view.View;

class DetectTask$3$1 implements View.OnClickListener {
    private DetectTask$3 owner;

    DetectTask$3$1(DetectTask$3 detectTask$3) {
        this.owner = detectTask$3;
    }

    @Override
    public void onClick(View view) {
    }
}
