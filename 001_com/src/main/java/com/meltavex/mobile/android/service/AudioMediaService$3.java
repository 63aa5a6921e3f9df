/*
 * Error callback: cancels ticks, resets the player so it can take a new source, posts MSG_ERROR
 * and clears currentUrl.
 */
package com.meltavex.mobile.android.service;

import android.media.MediaPlayer;

class AudioMediaService$3 implements MediaPlayer.OnErrorListener {
    private AudioMediaService service;

    AudioMediaService$3(AudioMediaService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        service.cancelUpdates();
        mediaPlayer.reset();
        service.handler.sendEmptyMessage(0);
        service.currentUrl = null;
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
