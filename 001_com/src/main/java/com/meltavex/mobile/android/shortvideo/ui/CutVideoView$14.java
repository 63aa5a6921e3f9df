/*
 * Seek-complete listener that resumePlayback installs when the clip starts after 0.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.media.MediaPlayer;

class CutVideoView$14 implements MediaPlayer.OnSeekCompleteListener {
    private CutVideoView outerView;

    CutVideoView$14(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Only a seek requested by a resume starts playback and schedules message 2 after
        // cutDuration seconds. The flag is then cleared so that later drag seeks leave the player
        // paused.
        if (outerView.seekPending) {
            outerView.mediaPlayer.start();
            outerView.mHandler.removeMessages(2);
            outerView.mHandler.sendEmptyMessageDelayed(2, (int) (outerView.cutDuration * 1000));
        }
        CutVideoView.resetSeekPending(outerView, false);
    }
}
