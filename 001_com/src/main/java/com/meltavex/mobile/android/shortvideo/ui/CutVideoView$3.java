/*
 * Scroll-mode button listener. It switches to display mode 1, marks the scroll button as selected,
 * and starts playback if a player exists and is paused.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.View;

class CutVideoView$3 implements View.OnClickListener {
    private CutVideoView outerView;

    CutVideoView$3(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        outerView.changeMode(1);
        outerView.scrollModeButton.setSelected(true);
        outerView.insideModeButton.setSelected(false);

        if (outerView.mediaPlayer != null && !outerView.mediaPlayer.isPlaying()) {
            CutVideoView.triggerPlayback(outerView);
        }
    }
}
