/*
 * Toggles playback on a click using the view's tag. A tag of "play" stops through stopPlayback;
 * anything else marks it "play" and starts the countdown.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.view.View;

class PlayToggleListener implements View.OnClickListener {
    private Sound_Recorder_Complete_View owner;

    PlayToggleListener(Sound_Recorder_Complete_View owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if ("play".equals(v.getTag(110000001))) {
            owner.stopPlayback();
        } else {
            v.setTag(110000001, "play");
            owner.startTimer();
        }

    }

}
