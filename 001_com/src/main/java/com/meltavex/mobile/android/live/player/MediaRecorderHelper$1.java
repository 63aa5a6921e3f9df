/*
 * Drains the helper's audio queue into the native PCM writer on an executor thread, as the audio
 * half of a recording. onBegin blocks until the audio settings are applied and then opens the WAV
 * output. Each runStep writes at most one queued chunk and returns its buffer to the pool. After a
 * stop request, the loop ends only once the queue is empty, and onEnd closes the output and calls
 * tryStartMux.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.videoaudio.sdk.FFMpegManagerNew;

class MediaRecorderHelper$1 extends RecorderCallable {
    private MediaRecorderHelper mHelper;

    MediaRecorderHelper$1(MediaRecorderHelper helper) {
        mHelper = helper;
    }

    /**
     * Performs the same steps as runStep.
     */
    private void writeAudioFrame() {
        MediaRecorderHelper$BufferModel bufferModel = mHelper.mAudioQueue.pollFirst();
        if (bufferModel != null) {

            byte[] array = bufferModel.byteBuffer.array();
            if (array != null && bufferModel.byteBuffer.remaining() > 0) {
                synchronized (MediaRecorderHelper.sAudioLock) {
                    FFMpegManagerNew.getInstance().addPCMData(array, bufferModel.byteBuffer.remaining());
                }

            }
            bufferModel.reset();
            mHelper.mBufferPool.recycleAudioBuffer(bufferModel);
        }
    }

    @Override
    public final void runStep() {
        MediaRecorderHelper$BufferModel bufferModel = mHelper.mAudioQueue.pollFirst();
        if (bufferModel != null) {

            byte[] array = bufferModel.byteBuffer.array();
            if (array != null && bufferModel.byteBuffer.remaining() > 0) {
                synchronized (MediaRecorderHelper.sAudioLock) {
                    // remaining() is the limit minus the position. pushAudioData rewinds without
                    // moving the limit, so this length is the buffer's full limit, not the number
                    // of bytes last put.
                    FFMpegManagerNew.getInstance().addPCMData(array, bufferModel.byteBuffer.remaining());
                }

            }
            // Clearing before recycling matters, because pushAudioData puts into a pooled buffer
            // without resetting it first.
            bufferModel.reset();
            mHelper.mBufferPool.recycleAudioBuffer(bufferModel);
        }
    }

    @Override
    public final boolean isFinished() {
        // This is only reached once a stop has been requested. Each emptiness check is preceded by
        // a 10 ms pause.
        if (mStopped) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mHelper.mAudioQueue.size() <= 0;
    }

    @Override
    public final void onEnd() {
        super.onEnd();
        Log.d(MediaRecorderHelper.TAG, "onEnd: audio");
        mHelper.stopAudioEncoder();
        mHelper.tryStartMux();
    }

    @Override
    public final void onBegin() {
        super.onBegin();

        // Waits in 10 ms sleeps until setAudioBuilder sets mAudioReady. An interrupt is logged and
        // the wait continues.
        while (!mHelper.mAudioReady) {

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        FFMpegManagerNew.getInstance().setContext(RenrenApplication.getContext());
        Log.d(MediaRecorderHelper.TAG, "onBegin: audio");
        mHelper.startAudioEncoder();

    }
}
