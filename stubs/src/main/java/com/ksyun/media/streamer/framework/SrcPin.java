// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The output pin of a pipeline stage: it hands the format and each frame to every connected sink.
package com.ksyun.media.streamer.framework;

import java.util.LinkedList;
import java.util.List;

public class SrcPin<T> {
    protected final List<SinkPin<T>> sinkPins = new LinkedList<SinkPin<T>>();
    protected Object format;

    public synchronized void connect(SinkPin<T> sinkPin) {
        if (sinkPin == null || sinkPins.contains(sinkPin))
            return;
        sinkPins.add(sinkPin);
        sinkPin.onConnect(this);
        if (format != null)
            sinkPin.onFormatChanged(format);
    }

    public synchronized boolean isConnected() {
        return !sinkPins.isEmpty();
    }

    public synchronized void onFormatChanged(Object format) {
        this.format = format;
        for (SinkPin<T> sinkPin : sinkPins)
            sinkPin.onFormatChanged(format);
    }

    public synchronized void onFrameAvailable(T frame) {
        for (SinkPin<T> sinkPin : sinkPins)
            sinkPin.onFrameAvailable(frame);
    }

    /** The stage feeding this pin went away: every connected sink is told, and dropped when recursive. */
    public synchronized void onDisconnect(boolean recursive) {
        List<SinkPin<T>> pins = new LinkedList<SinkPin<T>>(sinkPins);
        if (recursive)
            sinkPins.clear();
        for (SinkPin<T> sinkPin : pins)
            sinkPin.onDisconnect(recursive);
    }

    public synchronized void disconnect(SinkPin<T> sinkPin, boolean recursive) {
        if (sinkPin == null) {
            disconnect(recursive);
            return;
        }
        if (sinkPins.remove(sinkPin))
            sinkPin.onDisconnect(recursive);
    }

    public synchronized void disconnect(boolean recursive) {
        List<SinkPin<T>> pins = new LinkedList<SinkPin<T>>(sinkPins);
        sinkPins.clear();
        for (SinkPin<T> sinkPin : pins)
            sinkPin.onDisconnect(recursive);
    }
}
