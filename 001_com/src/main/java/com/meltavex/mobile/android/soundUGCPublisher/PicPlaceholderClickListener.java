package com.meltavex.mobile.android.soundUGCPublisher;

import android.view.View;

/**
 * The camera placeholder, shown while there is no photo: asks the listener for a picture.
 */
class PicPlaceholderClickListener implements View.OnClickListener {
    private Sound_Recorder_Complete_View owner;

    PicPlaceholderClickListener(Sound_Recorder_Complete_View owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.picCameraListener != null) {
            owner.picCameraListener.onPicCamera();
        }
    }
}
