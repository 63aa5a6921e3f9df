/*
 * Tap listener for the video area that toggles playback, using the play button's visibility as the
 * paused flag.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.View;

class CutVideoView$13 implements View.OnClickListener {
    private CutVideoView outerView;

    CutVideoView$13(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        // When paused, this resumes. Otherwise it shows the button, cancels the pending
        // end-of-clip message 2 so it cannot rewind later, and pauses.
        if (outerView.playButton.getVisibility() == View.VISIBLE) {
            CutVideoView.triggerPlayback(outerView);
            return;
        }
        outerView.playButton.setVisibility(View.VISIBLE);
        outerView.mHandler.removeMessages(2);
        if (outerView.mediaPlayer != null && outerView.mediaPlayer.isPlaying()) {
            outerView.mediaPlayer.pause();
        }
    }
}
