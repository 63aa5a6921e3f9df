/*
 * Completion callback: removes pending tick messages and posts MSG_COMPLETE, so the handler pauses
 * the player, fires completion and leaves foreground.
 */
package com.meltavex.mobile.android.service;

import android.media.MediaPlayer;

class AudioMediaService$2 implements MediaPlayer.OnCompletionListener {
    private AudioMediaService service;

    AudioMediaService$2(AudioMediaService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        service.cancelUpdates();
        service.handler.sendEmptyMessage(3);
    }
}
