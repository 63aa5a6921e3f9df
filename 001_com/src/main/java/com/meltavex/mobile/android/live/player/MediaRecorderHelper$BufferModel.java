/*
 * Holds one reusable chunk of audio or video bytes with its timestamp, moved between the helper's
 * pools and queues.
 */
package com.meltavex.mobile.android.live.player;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MediaRecorderHelper$BufferModel {
    public ByteBuffer byteBuffer;
    public long timeStamp;

    private MediaRecorderHelper$BufferModel(int capacity, long timeStamp) {
        this(capacity, timeStamp, false);
    }

    public MediaRecorderHelper$BufferModel(int capacity, long timeStamp, boolean direct) {
        // Both branches allocate a heap buffer, which the recorders rely on when calling array().
        // The flag only chooses native byte order.
        byteBuffer = direct ? ByteBuffer.allocate(capacity).order(ByteOrder.nativeOrder()) :
                ByteBuffer.allocate(capacity);
        this.timeStamp = timeStamp;
    }

    public final void reset() {
        // clear() sets the position to 0 and the limit to capacity without zeroing the bytes.
        byteBuffer.clear();
        this.timeStamp = 0;
    }
}
