/*
 * Keeps two free lists of reusable buffers, one for video and one for audio. Each list is guarded
 * by itself as the monitor, so producer and consumer threads can take and return buffers
 * concurrently. Buffers are taken from the head and returned to the tail. An obtain call returns
 * null when its list is empty, and the helper then drops the incoming data. clear() empties both
 * lists, after which buffers must be preallocated again.
 */
package com.meltavex.mobile.android.live.player;

import java.util.LinkedList;

public class MediaRecorderHelper$DataBufferPool {
    private LinkedList<MediaRecorderHelper$BufferModel> mVideoPool = new LinkedList<>();
    private LinkedList<MediaRecorderHelper$BufferModel> mAudioPool = new LinkedList<>();

    public boolean mVideoAllocated = false;
    public boolean mAudioAllocated = false;

    public int mVideoCapacity = 0;
    public int mAudioCapacity = 0;

    public final MediaRecorderHelper$BufferModel obtainVideoBuffer() {
        synchronized (mVideoPool) {
            MediaRecorderHelper$BufferModel first = mVideoPool.pollFirst();
            return first;
        }
    }

    public final int videoPoolSize() {
        synchronized (mVideoPool) {
            return mVideoPool.size();
        }
    }

    public final boolean recycleVideoBuffer(MediaRecorderHelper$BufferModel bufferModel) {
        synchronized (mVideoPool) {
            // There is no duplicate check: a buffer added twice is handed out twice.
            return mVideoPool.add(bufferModel);
        }
    }

    public final MediaRecorderHelper$BufferModel obtainAudioBuffer() {
        synchronized (mAudioPool) {
            MediaRecorderHelper$BufferModel first = mAudioPool.pollFirst();
            return first;
        }
    }

    public final int audioPoolSize() {
        synchronized (mAudioPool) {
            return mAudioPool.size();
        }
    }

    public final boolean recycleAudioBuffer(MediaRecorderHelper$BufferModel bufferModel) {
        synchronized (mAudioPool) {
            return mAudioPool.add(bufferModel);
        }
    }

    public final void clear() {
        // Locks the two lists one after the other, never both at once.
        synchronized (mAudioPool) {
            mAudioPool.clear();
        }
        synchronized (mVideoPool) {
            mVideoPool.clear();
        }
    }
}
