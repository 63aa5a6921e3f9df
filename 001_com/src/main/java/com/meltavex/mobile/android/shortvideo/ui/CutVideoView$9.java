/*
 * Prepared listener, installed by play(), that decides what the freshly prepared player does.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.media.MediaPlayer;
import android.view.View;

class CutVideoView$9 implements MediaPlayer
        .OnPreparedListener {
    private CutVideoView outerView;

    CutVideoView$9(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If an earlier start was chosen, message 2 pauses and seeks to inPoint and leaves the
        // play button shown. Otherwise playback starts at 0 with a stop scheduled after maxTime.
        if (outerView.inPoint > 0) {
            outerView.mHandler.sendEmptyMessage(2);

        } else {
            outerView.mHandler.removeMessages(2);
            outerView.mHandler.sendEmptyMessageDelayed(2, (int) outerView.maxTime * 1000);
            outerView.mediaPlayer.start();
            // 隐藏预览按钮
            outerView.playButton.setVisibility(View.INVISIBLE);
            // Inside mode only becomes available for non-square videos.
            if (outerView.mImageWidth != outerView.mImageHeight) {
                outerView.insideModeButton.setEnabled(true);
            }
        }

    }
}
