/*
 * Prepared callback for the async prepare: it starts the player and posts MSG_START, so the
 * handler fires the start listener and begins one-second ticks.
 */
package com.meltavex.mobile.android.service;

import android.media.MediaPlayer;

class AudioMediaService$1 implements MediaPlayer.OnPreparedListener {
    private AudioMediaService service;

    AudioMediaService$1(AudioMediaService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        service.sendStartMessage();
    }
}
