/*
 * Pauses playback when the phone starts ringing, using the pause-command steps: it cancels ticks,
 * fires the pause listener, clears currentUrl and leaves foreground.
 */
package com.meltavex.mobile.android.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class AudioMediaService$ServicePhoneStateListener extends PhoneStateListener {
    private AudioMediaService service;

    private AudioMediaService$ServicePhoneStateListener(AudioMediaService service) {
        super();
        this.service = service;
    }

    /**
     * The byte argument is ignored; this constructor only makes the private one reachable from the
     * service.
     */
    AudioMediaService$ServicePhoneStateListener(AudioMediaService service, byte unused) {
        this(service);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // mediaPlayer is checked for null first because onDestroy sets it to null.
        if (state == TelephonyManager.CALL_STATE_RINGING && service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
            service.cancelUpdates();
            service.mediaPlayer.pause();
            service.binder.firePause();
            service.currentUrl = null;
            service.stopForeground(true);
        }

    }
}
