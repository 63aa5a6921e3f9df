/*
 * Inside-mode button listener. It switches to display mode 2, marks the inside button as selected,
 * and starts playback if a player exists and is paused.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.view.View;

class CutVideoView$4 implements View.OnClickListener {
    private CutVideoView outerView;

    CutVideoView$4(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View v) {
        outerView.changeMode(2);
        outerView.scrollModeButton.setSelected(false);
        outerView.insideModeButton.setSelected(true);

        if (outerView.mediaPlayer != null && !outerView.mediaPlayer.isPlaying()) {
            CutVideoView.triggerPlayback(outerView);
        }
    }
}
