// Stand-in for the LeCloud recorder SDK's StatusListenerImpl (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// On each clock tick while recording, tells the publish listener the frame rate of the last span
// (event 2) and starts a new span.
package com.letv.recorder.controller;

import com.letv.recorder.callback.PublishListener;
import com.letv.recorder.util.ClockListener;

class StatusListenerImpl implements ClockListener {
    static final int EVENT_FRAME_RATE = 2;

    private final Publisher publisher;

    StatusListenerImpl(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onTick(long currentTime) {
        if (!publisher.isRecording())
            return;
        double seconds = publisher.elapsedSeconds;
        long frames = publisher.frameCount;
        String fps = seconds > 0 ? String.valueOf(Math.round(frames / seconds)) : "0";
        PublishListener listener = publisher.getPublishListener();
        if (listener != null)
            listener.onPublish(EVENT_FRAME_RATE, fps);
        publisher.frameCount = 0;
        publisher.elapsedSeconds = 0;
    }
}
