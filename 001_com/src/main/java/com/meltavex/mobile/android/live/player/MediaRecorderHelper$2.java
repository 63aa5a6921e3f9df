/*
 * Feeds queued video frames to the native MP4 encoder on an executor thread. When no new frame
 * arrives, it re-encodes the last one so the output keeps a steady rate. onBegin waits for the
 * video settings and starts the encoder. Each runStep does one of two things: it encodes one frame
 * after swapping bytes 0 and 2 of every 4-byte group, or it repeats the saved frame once more than
 * mVideoFrameInterval ms have passed since the last successful encode. After a stop request the
 * loop ends once the queue is empty, and onEnd stops the encoder and calls tryStartMux.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.videoaudio.sdk.FFMpegManagerNew;

class MediaRecorderHelper$2 extends RecorderCallable {
    private MediaRecorderHelper mHelper;

    MediaRecorderHelper$2(MediaRecorderHelper helper) {
        mHelper = helper;
    }

    /**
     * Performs the same steps as runStep, except that the encoded array is kept without a copy.
     */
    private void encodeVideoFrame() {
        MediaRecorderHelper$BufferModel bufferModel = mHelper.mVideoQueue.pollFirst();
        if (bufferModel != null) {
            Log.d(MediaRecorderHelper.TAG, "当前录制视频时间戳 === 》 " + bufferModel.timeStamp);
            byte[] array = bufferModel.byteBuffer.array();
            MediaRecorderHelper.swapBytes(array);
            int encodeResult = 0;

            Log.d(MediaRecorderHelper.TAG, "mVideoDeque.size() =  " + mHelper.mVideoQueue.size());

            synchronized (MediaRecorderHelper.sVideoLock) {
                encodeResult = FFMpegManagerNew.getInstance().recordingMp4(array);
                if (encodeResult != 0) {
                    Log.d(MediaRecorderHelper.TAG, "录制视频失败" + array.length);
                } else {
                    Log.d(MediaRecorderHelper.TAG + "a", "录制视频成功 ，剩余" + mHelper.mVideoQueue.size());
                    mHelper.mLastVideoData = array;
                    mHelper.mLastVideoTime = System.currentTimeMillis();
                }
            }

            mHelper.mBufferPool.recycleVideoBuffer(bufferModel);
        } else {
            // No new frame: repeat the last one once the frame interval has passed
            synchronized (MediaRecorderHelper.sVideoLock) {
                if (mHelper.mLastVideoData != null && System.currentTimeMillis() - mHelper.mLastVideoTime > mHelper.mVideoFrameInterval) {
                    int encodeResult = FFMpegManagerNew.getInstance().recordingMp4(mHelper.mLastVideoData);
                    if (encodeResult != 0) {
                        Log.d(MediaRecorderHelper.TAG, "录制视频失败" + mHelper.mLastVideoData.length);
                    } else {
                        Log.d(MediaRecorderHelper.TAG + "a", "录制视频成功 ，剩余" + mHelper.mVideoQueue.size());
                        mHelper.mLastVideoTime = System.currentTimeMillis();
                    }

                }
            }
        }
    }

    @Override
    public final void runStep() {
        Log.d(MediaRecorderHelper.TAG, "runStep: begin");
        // Takes frames from the head, so they are encoded in the order pushVideoData queued them.
        MediaRecorderHelper$BufferModel bufferModel = mHelper.mVideoQueue.pollFirst();
        if (bufferModel != null) {
            Log.d(MediaRecorderHelper.TAG, "当前录制视频时间戳 === 》 " + bufferModel.timeStamp);
            // array() returns the whole backing array, so the pooled buffer's capacity must equal
            // one frame's byte length. Position and timestamp play no part in the size.
            byte[] array = bufferModel.byteBuffer.array();
            // Swaps in place, inside the pooled array itself.
            MediaRecorderHelper.swapBytes(array);
            int encodeResult = 0;

            Log.d(MediaRecorderHelper.TAG, "mVideoDeque.size() =  " + mHelper.mVideoQueue.size());

            // The shared video lock keeps encoding from overlapping stopVideoEncoder, which takes
            // the same lock.
            synchronized (MediaRecorderHelper.sVideoLock) {
                encodeResult = FFMpegManagerNew.getInstance().recordingMp4(array);
                if (encodeResult != 0) {
                    Log.d(MediaRecorderHelper.TAG, "录制视频失败" + array.length);
                } else {
                    Log.d(MediaRecorderHelper.TAG + "a", "录制视频成功 ，剩余" + mHelper.mVideoQueue.size());
                    // Copied because the buffer goes back to the pool below, and a later
                    // pushVideoData overwrites its array. The copy is already byte-swapped, so
                    // repeats pass it to the encoder unchanged.
                    mHelper.mLastVideoData = array.clone();
                    mHelper.mLastVideoTime = System.currentTimeMillis();
                }
            }

            // The buffer is recycled whether or not encoding succeeded.
            mHelper.mBufferPool.recycleVideoBuffer(bufferModel);
        } else {
            // No new frame: repeat the last one once the frame interval has passed
            synchronized (MediaRecorderHelper.sVideoLock) {
                // With the defaults the interval is 60 ms, so an idle queue re-sends the last
                // frame once more than 60 ms have passed since the last success. pushVideoData
                // sets mLastVideoData to null, which pauses repeats until the next successful
                // encode.
                if (mHelper.mLastVideoData != null && System.currentTimeMillis() - mHelper.mLastVideoTime > mHelper.mVideoFrameInterval) {
                    int encodeResult = FFMpegManagerNew.getInstance().recordingMp4(mHelper.mLastVideoData);
                    if (encodeResult != 0) {
                        Log.d(MediaRecorderHelper.TAG, "录制视频失败" + mHelper.mLastVideoData.length);
                    } else {
                        Log.d(MediaRecorderHelper.TAG + "a", "录制视频成功 ，剩余" + mHelper.mVideoQueue.size());
                        mHelper.mLastVideoTime = System.currentTimeMillis();
                    }

                }
            }
        }
    }

    @Override
    public final boolean isFinished() {
        // Reached only after a stop. Each emptiness check is preceded by a 100 ms pause while the
        // remaining frames drain.
        if (mStopped) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mHelper.mVideoQueue.size() <= 0;
    }

    @Override
    public final void onEnd() {
        super.onEnd();
        Log.d(MediaRecorderHelper.TAG, "onEnd: video");

        mHelper.stopVideoEncoder();
        mHelper.tryStartMux();
    }

    @Override
    public final void onBegin() {
        super.onBegin();

        // Waits in 10 ms sleeps for mVideoReady. setVideoBuilder sets that flag right after
        // submitting this task.
        while (!mHelper.mVideoReady) {

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        FFMpegManagerNew.getInstance().setContext(RenrenApplication.getContext());
        Log.d(MediaRecorderHelper.TAG, "onBegin: video");
        // startVideoEncoder throws IllegalStateException when the encoder fails to start. That
        // ends this task before its loop, so onEnd and the merge never run.
        mHelper.startVideoEncoder();
    }

}
