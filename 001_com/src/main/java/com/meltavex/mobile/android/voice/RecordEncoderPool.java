package com.meltavex.mobile.android.voice;

import net.valleto.jni.speex.encode.SpeexEncoder;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the recorded PCM chunks to the Speex encoder of the current recording. Chunks wait in
 * dataQueue while no encoder is set or encoding is switched off; an empty chunk marks the end of
 * a recording and only flushes what is queued.
 */
public final class RecordEncoderPool {

    private static final RecordEncoderPool instance = new RecordEncoderPool();

    public SpeexEncoder encoder;
    public final LinkedList<short[]> dataQueue = new LinkedList<short[]>();
    public final AtomicBoolean encodingFlag = new AtomicBoolean(true);

    private RecordEncoderPool() {
    }

    public static RecordEncoderPool getInstance() {
        return instance;
    }

    public void addData(short[] pcm) {
        synchronized (dataQueue) {
            if (pcm.length > 0) {
                encodingFlag.set(true);
                dataQueue.add(pcm);
            }
            while (!dataQueue.isEmpty() && encoder != null && encodingFlag.get()) {
                short[] chunk = dataQueue.removeFirst();
                encoder.putData(chunk, chunk.length);
            }
        }
    }
}
