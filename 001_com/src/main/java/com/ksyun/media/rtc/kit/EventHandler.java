/*
 * Delivers the events posted by RTCClient.postEvent, on the main looper, to the client's
 * listeners. A negative message code goes to the error listener with an Integer extra, or 0 when
 * there is none. A positive code goes to the event listener with the raw object, and code 0
 * reaches neither. Afterwards, selected codes are also translated into connected and disconnected
 * calls on the status listener.
 */
package com.ksyun.media.rtc.kit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class EventHandler extends Handler {

    /**
     * Held weakly so that queued messages do not keep the client alive. Messages arriving after
     * the client is collected are dropped.
     */
    private final WeakReference<RTCClient> weakRtcMgt;

    public EventHandler(RTCClient client, Looper looper) {
        super(looper);
        weakRtcMgt = new WeakReference<>(client);
    }

    @Override
    public void handleMessage(Message msg) {
        RTCClient mediaManager = weakRtcMgt.get();

        if (mediaManager == null)
            return;

        if (msg.what < 0) {
            if (mediaManager.errorListener != null) {
                if (msg.obj != null) {
                    // Error messages carry an Integer extra, because every caller of postEvent
                    // with a negative code passes either an int or null.
                    mediaManager.errorListener.onError(msg.what, (Integer) msg.obj);
                } else {
                    mediaManager.errorListener.onError(msg.what, 0);
                }
            }
        } else if (msg.what > 0) {
            if (mediaManager.eventListener != null) {
                mediaManager.eventListener.onEventChanged(msg.what, msg.obj);
            }
        }
        if (mediaManager.statusListener != null) {
            switch (msg.what) {
                // Registration success does not count as connected. Only a started call does.
                case RTCClient.RTC_EVENT_REGISTED:
                    break;
                
                case RTCClient.RTC_ERROR_REGISTED_FAILED:
                case RTCClient.RTC_EVENT_UNREGISTED:
                case RTCClient.RTC_EVENT_STOPPED:
                case RTCClient.RTC_ERROR_SERVER_ERROR:
                case RTCClient.RTC_ERROR_CONNECT_FAIL:
                    // Registration failure, unregistration, call stop, server error and connection
                    // failure all report the session as disconnected.
                    mediaManager.statusListener.onRTCDisConnected();
                    break;
                
                case RTCClient.RTC_EVENT_STARTED:
                    mediaManager.statusListener.onRTCConnected();
                    break;

            }
        }
    }
}
