package com.meltavex.mobile.android.soundUGCPublisher;

import android.view.View;

/**
 * Opens the friend chooser through the listener set with setChooseFriendListener.
 */
class FriendClickListener implements View.OnClickListener {
    private Sound_Recorder_Complete_View owner;

    FriendClickListener(Sound_Recorder_Complete_View owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.friendListener != null) {
            owner.friendListener.onFriendChosen();
        }
    }
}
