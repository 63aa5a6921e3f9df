/*
 * Main playback handler. Message 2 ends clip playback and rewinds to inPoint; message 3 dismisses
 * the cut progress dialog.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CutVideoView$2 extends Handler {
    private CutVideoView outerView;

    CutVideoView$2(CutVideoView outerView) {
        super();
        this.outerView = outerView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                // 当一个裁剪片断播放成功后的处理事件
                outerView.playButton.setVisibility(View.VISIBLE);
                outerView.playButton.setFocusable(true);

                // isPlaying throws IllegalStateException when the player is uninitialised or
                // released, and the catch keeps that from escaping the handler.
                try {
                    if (outerView.mediaPlayer != null && outerView.mediaPlayer.isPlaying()) {
                        outerView.mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rewinding to inPoint makes the next play start at the beginning of the clip.
                outerView.mediaPlayer.seekTo(outerView.inPoint);
                outerView.playButton.setVisibility(View.VISIBLE);
                new StringBuilder("mPlayBtn==").append(outerView.playButton.getVisibility() == View.VISIBLE);

                break;
            case 3:
                // dialog is the ProgressDialog created by cutVideo.
                outerView.dialog.dismiss();

                break;
            default:
                break;
        }
    }
}
