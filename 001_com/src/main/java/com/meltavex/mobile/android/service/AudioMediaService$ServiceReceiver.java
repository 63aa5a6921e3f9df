/*
 * Ends the current playback on a media-button press by posting MSG_COMPLETE, which pauses the
 * player and fires the completion listener.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

class AudioMediaService$ServiceReceiver extends BroadcastReceiver {
    private AudioMediaService service;

    private AudioMediaService$ServiceReceiver(AudioMediaService service) {
        this.service = service;
    }

    AudioMediaService$ServiceReceiver(AudioMediaService service, byte unused) {
        this(service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }
            // Only key-up acts, so one press yields one message; abortBroadcast keeps
            // lower-priority receivers of the ordered broadcast from seeing it.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                service.handler.sendEmptyMessage(3);
                this.abortBroadcast();
            }
        }

    }
}
