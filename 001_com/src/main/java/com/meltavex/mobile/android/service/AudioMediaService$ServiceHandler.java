/*
 * Handles the service's message codes: 0 is error, 1 is start, 2 is tick and 3 is complete. It
 * holds the service weakly, so queued or delayed messages do not keep a destroyed service alive,
 * and they are ignored once the service is collected.
 */
package com.meltavex.mobile.android.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AudioMediaService$ServiceHandler extends Handler {
    private WeakReference serviceRef;

    public AudioMediaService$ServiceHandler(AudioMediaService service) {
        this.serviceRef = new WeakReference(service);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (serviceRef.get() != null) {
            AudioMediaService service = (AudioMediaService) this.serviceRef.get();
            switch (msg.what) {

                case 0:
                    service.cancelUpdates();
                    // Unlike completion, the error path pauses only when the player still reports
                    // that it is playing.
                    if (service.mediaPlayer.isPlaying()) {
                        service.mediaPlayer.pause();
                    }
                    service.binder.fireError();
                    service.currentUrl = null;
                    service.stopForeground(true);
                    break;

                case 1:
                    service.binder.firePlayStart(service.currentUrl);
                    // Starts a one-second tick chain; each tick only reschedules itself, until
                    // cancelUpdates removes the pending message.
                    service.handler.sendEmptyMessageDelayed(2, 1000);
                    break;

                case 2:
                    service.handler.sendEmptyMessageDelayed(2, 1000);
                    break;

                case 3:
                    service.cancelUpdates();
                    service.mediaPlayer.pause();
                    service.binder.fireComplete();
                    service.currentUrl = null;
                    service.stopForeground(true);
                    break;
            }
        }

    }
}
