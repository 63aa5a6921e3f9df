/*
 * Completion listener that only logs. The end of a clip is handled by mHandler message 2, which is
 * scheduled from a duration rather than from the end of the file.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.media.MediaPlayer;

import com.meltavex.mobile.android.shortvideo.util.LogUtils;

class CutVideoView$8 implements MediaPlayer
        .OnCompletionListener {
    private CutVideoView outerView;

    CutVideoView$8(CutVideoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.d(outerView.TAG, "play setOnCompletionListener");
    }
}
