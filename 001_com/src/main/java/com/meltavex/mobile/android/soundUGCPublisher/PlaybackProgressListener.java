/*
 * Relays the countdown to the panel. Each tick refreshes the remaining-time text. On completion it
 * tells the AudioListener to stop, tags the play view "stop", shows the full duration again and
 * restores the play icon.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.view.View;

class PlaybackProgressListener implements CartoomListener {
    private Sound_Recorder_Complete_View owner;
    private View stopView;

    PlaybackProgressListener(Sound_Recorder_Complete_View owner, View stopView) {
        this.owner = owner;
        this.stopView = stopView;
    }

    @Override
    public final void onPlaybackComplete() {
        if (owner.audioListener != null) {
            owner.audioListener.onStopPlay();
        }
        stopView.setTag(110000001, "stop");
        owner.updateTimeText(0);
        owner.updatePlayIcon(true, owner.playIcon);
    }

    @Override
    public final void onProgress(int progress) {
        owner.updateTimeText(progress);
    }

}
