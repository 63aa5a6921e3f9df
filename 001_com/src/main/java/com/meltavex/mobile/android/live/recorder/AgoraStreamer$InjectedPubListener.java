/*
 * Wraps the RTMP publisher's listener while in a channel and forwards only info events. Checking
 * instanceof against this type keeps wrapping and unwrapping to a single level.
 */
package com.meltavex.mobile.android.live.recorder;

import com.ksyun.media.streamer.publisher.Publisher.PubListener;

class AgoraStreamer$InjectedPubListener implements PubListener {
    PubListener delegate;

    public AgoraStreamer$InjectedPubListener(PubListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInfo(int what, long msg) {
        delegate.onInfo(what, msg);
    }

    @Override
    public void onError(int what, long msg) {
        // Errors are not passed on to the wrapped listener.
    }
}
