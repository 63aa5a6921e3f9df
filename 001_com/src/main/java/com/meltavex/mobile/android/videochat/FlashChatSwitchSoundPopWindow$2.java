/*
 * When the preview sound ends, stops the animation and frees the player, then sets both fields to
 * null so the popup's later null checks skip them.
 */
package com.meltavex.mobile.android.videochat;

import android.media.MediaPlayer;

/**
 * 停止播放回调
 */
class FlashChatSwitchSoundPopWindow$2 implements MediaPlayer.OnCompletionListener {
    private FlashChatSwitchSoundPopWindow window;

    FlashChatSwitchSoundPopWindow$2(FlashChatSwitchSoundPopWindow window) {
        this.window = window;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.window.switchGif != null) {
            this.window.switchGif.stop();
            this.window.switchGif = null;
        }
        this.window.mMediaPlayer.stop();
        this.window.mMediaPlayer.release();
        this.window.mMediaPlayer = null;
    }
}
