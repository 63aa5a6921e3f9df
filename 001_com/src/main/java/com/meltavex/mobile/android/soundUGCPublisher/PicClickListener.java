package com.meltavex.mobile.android.soundUGCPublisher;

import android.view.View;

/**
 * Tapping the shown photo lets the user take or pick another one through the same listener as
 * the placeholder.
 */
class PicClickListener implements View.OnClickListener {
    private Sound_Recorder_Complete_View owner;

    PicClickListener(Sound_Recorder_Complete_View owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.picCameraListener != null) {
            owner.picCameraListener.onPicCamera();
        }
    }
}
