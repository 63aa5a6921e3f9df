/*
 * Player error listener that logs, resets the player to idle, and sets stopped so the next resume
 * rebuilds the player through play().
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.media.MediaPlayer;

import com.meltavex.mobile.android.shortvideo.util.LogUtils;

class CutVideoView$7 implements MediaPlayer
        .OnErrorListener {
    private CutVideoView outerView;

    CutVideoView$7(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        LogUtils.e(outerView.TAG, "-----onErrorr--------");
        outerView.mediaPlayer.reset();
        outerView.stopped = true;
        // Returning false makes MediaPlayer call the completion listener as well.
        return false;
    }
}
