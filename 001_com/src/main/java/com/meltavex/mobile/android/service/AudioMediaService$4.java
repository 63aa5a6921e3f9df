/*
 * Turns binder commands into player actions. Code 0 toggles: it pauses if playing, re-sends
 * MSG_START if a URL is already current, and otherwise stores the URL and starts the service. Code
 * 1 only pauses, and other codes do nothing.
 */
package com.meltavex.mobile.android.service;

import android.content.Intent;

class AudioMediaService$4 implements AudioMediaBinder$OnServiceBinderListener {
    private AudioMediaService service;

    AudioMediaService$4(AudioMediaService service) {
        this.service = service;
    }

    @Override
    public final void onServiceEvent(int event, String url) {
        switch (event) {
            case 0:
                if (service.mediaPlayer.isPlaying()) {
                    service.cancelUpdates();
                    service.mediaPlayer.pause();
                    service.binder.firePause();
                    service.currentUrl = null;
                    service.stopForeground(true);
                    return;
                }
                // The url argument is ignored on this path and while playing; only a service with
                // no current URL takes a new one.
                if (service.currentUrl != null) {
                    service.sendStartMessage();
                    return;
                }
                // currentUrl must be set before startService, because onStartCommand prepares a
                // source only when currentUrl is non-null.
                service.currentUrl = url;
                service.startService(new Intent(service.getApplicationContext(), AudioMediaService.class));
                return;

            case 1:
                if (service.mediaPlayer.isPlaying()) {
                    service.cancelUpdates();
                    service.mediaPlayer.pause();
                    service.binder.firePause();
                    service.currentUrl = null;
                    service.stopForeground(true);
                    return;
                }
                return;
        }

    }
}
