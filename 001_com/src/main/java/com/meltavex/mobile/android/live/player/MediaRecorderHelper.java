/*
 * Records a video track and an audio track in parallel and merges them into one file. Callers fill
 * the buffer pools with preallocateVideoBuffers and preallocateAudioBuffers, apply the audio and
 * video builders, then push frames and chunks. Each push copies into a pooled buffer and queues
 * it, and drops the data when the pool is empty. Two RecorderCallable tasks on a two-thread
 * executor drain the queues into FFMpegManagerNew. After stopRecorders, each task empties its
 * queue, closes its encoder and calls tryStartMux; the call that finds both tracks finished
 * submits the merge task. clear() resets queues, pools and ready flags.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

import com.meltavex.videoaudio.sdk.FFMpegManagerNew;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class MediaRecorderHelper {
    static final String TAG = "MediaRecorderHelper";

    public static int sMaxBufferCount = 10;

    private int mFrameCount;
    private int mFrameRate;
    private int mSampleRate;
    private int mChannels;
    private int mBitRate;
    private int mRotate;
    private int mIsMirror;
    private boolean mIsYUV;

    String mVideoPath;
    String mAudioPath;
    String mDestPath;

    /**
     * These locks are static, so there is one per process. Every helper instance serialises its
     * native video calls, and its audio calls, against all the others.
     */
    static final Object sVideoLock = new Object();
    static final Object sAudioLock = new Object();

    RecorderListener mListener;
    int mWidth;
    int mHeight;

    /**
     * Written by the builders and polled from another thread by the recorder tasks' onBegin, which
     * is why they are volatile.
     */
    volatile boolean mVideoReady = false;
    volatile boolean mAudioReady = false;
    /**
     * Two threads, one per recorder task. The merge task queues until the recorder that submitted
     * it returns from its call.
     */
    private ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    MediaRecorderHelper$DataBufferPool mBufferPool = new MediaRecorderHelper$DataBufferPool();
    LinkedBlockingDeque<MediaRecorderHelper$BufferModel> mVideoQueue = new LinkedBlockingDeque<>();
    LinkedBlockingDeque<MediaRecorderHelper$BufferModel> mAudioQueue = new LinkedBlockingDeque<>();

    /**
     * Each flag is set by its stop method and cleared by its start method. tryStartMux merges only
     * when both are set.
     */
    private volatile boolean mVideoFinished = false;
    private volatile boolean mAudioFinished = false;

    private RecorderCallable mVideoRecorder = new MediaRecorderHelper$2(this);

    /**
     * Moves byte 0 of each 4-byte group to the end, so [a, b, c, d] becomes [b, c, d, a]. The
     * length must be a multiple of 4, or the loop reads past the end.
     */
    private static void rotateBytesLeft(byte[] data)
    {
        int pos = 0;
        while (pos < data.length)
        {
            byte a = data[pos];
            byte b = data[pos + 1];
            byte c = data[pos + 2];
            byte d = data[pos + 3];

            data[pos] = b;
            data[pos + 1] = c;
            data[pos + 2] = d;
            data[pos + 3] = a;

            pos += 4;
        }
    }

    byte[] mLastVideoData;
    /**
     * Milliseconds without a new frame before the video task re-encodes mLastVideoData. Set in
     * setVideoBuilder.
     */
    long mVideoFrameInterval;
    long mLastVideoTime;

    // Swaps the first and third byte of every 4-byte pixel.
    public static void swapBytes(byte[] data) {
        // For example, bytes 1, 2, 3, 4 become 3, 2, 1, 4. The length must be a multiple of 4, or
        // data[pos + 1] to data[pos + 3] index past the end and throw.
        int pos = 0;
        while (pos < data.length) {
            byte a = data[pos];
            byte b = data[pos + 1];
            byte c = data[pos + 2];
            byte d = data[pos + 3];

            data[pos] = c;
            data[pos + 1] = b;
            data[pos + 2] = a;
            data[pos + 3] = d;

            pos += 4;
        }
    }

    private RecorderCallable mAudioRecorder = new MediaRecorderHelper$1(this);

    private void startRecorders() {
        // Cleared so that tryStartMux can submit a merge for this run.
        mMuxing = false;
        mExecutor.submit(mAudioRecorder);
        mExecutor.submit(mVideoRecorder);
    }

    private void startMuxTask() {
        mExecutor.submit(mMuxTask);
    }

    /**
     * For example, 0xFF112233 keeps 0xFF002200, moves 0x33 up to 0x330000 and moves 0x11 down to
     * 0x11, giving 0xFF332211. The mask after >> removes sign extension.
     */
    private static void swapRedBlue(int[] pixels) {
        int byteCount = pixels.length;
        for (int i = 0; i < byteCount; i++) {
            int color = pixels[i];
            int colorRed = (color << 16) & 0xFF0000;
            int colorBlue = (color >> 16) & 0xFF;
            pixels[i] = ((color & 0xFF00FF00) | colorRed | colorBlue);
        }
    }

    public final MediaRecorderHelper setAudioBuilder(MediaRecorderHelper$AudioBuilder audioBuilder) {
        this.mAudioPath = audioBuilder.mAudioPath;
        this.mSampleRate = audioBuilder.mSampleRate;
        this.mChannels = audioBuilder.mChannels;

        // Releases the audio task waiting in onBegin. The audio fields are written before this
        // volatile write, so that task sees them.
        mAudioReady = true;

        return this;
    }

    public final MediaRecorderHelper setVideoBuilder(MediaRecorderHelper$VideoBuilder videoBuilder) {
        this.mWidth = videoBuilder.mWidth;
        this.mHeight = videoBuilder.mHeight;
        this.mVideoPath = videoBuilder.mVideoPath;
        this.mFrameCount = videoBuilder.mFrameCount;
        this.mFrameRate = videoBuilder.mFrameRate;
        this.mBitRate = videoBuilder.mBitRate;
        this.mRotate = videoBuilder.mRotate;
        this.mIsMirror = videoBuilder.mIsMirror;
        this.mIsYUV = videoBuilder.mIsYUV;
        this.mDestPath = videoBuilder.mDestPath;
        mMuxing = false;
        // Each call submits a new pair of recorder tasks. mVideoReady is set afterwards, so the
        // video task's onBegin waits for it.
        startRecorders();
        mVideoReady = true;
        // Uses integer arithmetic. For example, 1 frame at 20 fps gives 1000 / 20 + 10 = 60 ms,
        // and a frame rate of 0 throws ArithmeticException.
        mVideoFrameInterval = 1000 * mFrameCount / mFrameRate + 10;
        return this;
    }


    public final void setListener(RecorderListener recorderListener) {
        this.mListener = recorderListener;
    }

    /**
     * 让子线程准备好视频编码信息
     */
    public final void startVideoEncoder() {
        // Called from the video task's onBegin on an executor thread, so the listener's
        // onRecordStart runs on that thread too.
        int encode = FFMpegManagerNew.getInstance().startRecordMp4(mVideoPath, mWidth, mHeight, mFrameCount, mFrameRate, mBitRate * 400,
                mRotate, mIsMirror, mIsYUV);
        if (encode != 0) {
            // Thrown on the executor thread. It ends that task before its loop, so that track
            // never finishes and no merge starts.
            throw new IllegalStateException("视频编码器初始化失败");
        } else {
            if (mListener != null) {
                mListener.onRecordStart();
            }
            mVideoFinished = false;
        }
    }

    /**
     * 让子线程准备好音频编码信息
     */
    public final void startAudioEncoder() {
        // Called from the audio task's onBegin. It opens the WAV file with the builder's sample
        // rate and channel count.
        int encode = FFMpegManagerNew.getInstance().initWavFile(mAudioPath, mSampleRate, mChannels);
        if (encode != 0) {
            // Thrown on the executor thread. It ends the audio task before its loop, so no merge
            // starts.
            throw new IllegalStateException("音频编码器初始化失败");
        } else {
            mAudioFinished = false;
        }
    }

    /**
     * 停止视频编码器
     */
    public final void stopVideoEncoder() {
        // Holds the video lock so that stopping cannot run while a frame is being encoded.
        synchronized (sVideoLock) {
            Log.d("LiveVideo", "mDataBufferPool ======== " + mBufferPool.videoPoolSize());
            FFMpegManagerNew.getInstance().stopRecordMp4();
            mVideoFinished = true;
        }
    }

    /**
     * 停止音频编码器
     */
    public final void stopAudioEncoder() {
        synchronized (sAudioLock) {
            // Passes whether no audio path was set.
            FFMpegManagerNew.getInstance().closeWavFile(mAudioPath == null);
            mAudioFinished = true;
        }
    }

    public final boolean isVideoReady() {
        return mVideoReady;
    }

    public final boolean isAudioReady() {
        return mAudioReady;
    }

    /**
     * Sizes every buffer to byteBuffer.remaining(), so the sample should hold exactly one chunk of
     * the size pushAudioData will receive. A sample in native order yields native-order buffers.
     * Reading remaining() does not move the sample's position.
     */
    public final void preallocateAudioBuffers(ByteBuffer byteBuffer, int count) {

        Log.d(TAG, "preallocateAudioBuffers remain count =" + byteBuffer.remaining());
        Log.d(TAG, "preallocateAudioBuffers byteBuffer.order() = " + byteBuffer.order() + " ByteOrder.nativeOrder() = " + ByteOrder.nativeOrder());
        for (int i = 0; i < count; i++) {
            MediaRecorderHelper$BufferModel unit = new MediaRecorderHelper$BufferModel(byteBuffer.remaining(), 0, byteBuffer.order() == ByteOrder.nativeOrder());
            mBufferPool.recycleAudioBuffer(unit);
        }
    }

    public final void pushAudioData(ByteBuffer buffer, long timeStamp) {
        try {
            // Returns null when the pool is empty, and the chunk is then dropped.
            MediaRecorderHelper$BufferModel bufferModel = mBufferPool.obtainAudioBuffer();
            if (bufferModel == null) {
                return;
            }
            Log.d(TAG + "a", "取到音频容器 , 剩余" + mBufferPool.audioPoolSize());
            // Advances the caller's buffer position to its limit.
            bufferModel.byteBuffer.put(buffer);
            bufferModel.timeStamp = timeStamp;
            // Rewinds to position 0 without moving the limit, so the audio task writes remaining()
            // bytes, which is the full buffer limit.
            bufferModel.byteBuffer.rewind();
            mAudioQueue.add(bufferModel);
        } catch (IllegalStateException e) {
            return;
        }
    }

    public final void pushVideoData(byte[] array, long timeStamp) {

        try {
            MediaRecorderHelper$BufferModel bufferModel = mBufferPool.obtainVideoBuffer();
            if (bufferModel == null) {
                return;
            }
            Log.d(TAG + "a", "取到视频容器 , 剩余" + mBufferPool.videoPoolSize());
            // Stops the video task's idle repeats until the next frame is encoded.
            mLastVideoData = null;
            // Video buffers are reset here before filling. Audio buffers are instead reset by the
            // audio task.
            bufferModel.reset();

            // The array must fit in the buffer. Since the task encodes the whole backing array,
            // the capacity should equal the frame length.
            bufferModel.byteBuffer.put(array);
            bufferModel.timeStamp = timeStamp;

            mVideoQueue.add(bufferModel);

        } catch (IllegalStateException e) {
            return;
        }
    }

    public final void preallocateVideoBuffers(int capacity, int count) {
        for (int i = 0; i < count; i++) {
            // capacity must equal one frame's byte length, because the video task passes the whole
            // backing array to the encoder.
            MediaRecorderHelper$BufferModel unit = new MediaRecorderHelper$BufferModel(capacity, 0, true);
            mBufferPool.recycleVideoBuffer(unit);
        }
    }

    volatile boolean mMuxing = false;
    private Runnable mMuxTask = new MediaRecorderHelper$3(this);
    private volatile boolean isCancel = false;

    public final void tryStartMux() {
        // Called from both recorder tasks' onEnd. Only a call made after both encoders have
        // stopped gets past this check.
        if (mVideoFinished && mAudioFinished) {
            // Drops the pooled buffers, so a later run needs preallocating again.
            mBufferPool.clear();
            if (!mMuxing) {
                // A class-wide lock plus a second check of the volatile flag ensure only one merge
                // task is submitted, even if both tasks end together.
                synchronized (MediaRecorderHelper.class) {
                    if (!mMuxing) {
                        mMuxing = true;
                        // On cancel, mMuxing is still set, so no merge runs for this recording.
                        if (!isCancel) {
                            startMuxTask();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both tasks still drain their queues and stop their encoders; only the merge is skipped.
     */
    public final void cancel() {
        isCancel = true;
        mAudioRecorder.requestStop();
        mVideoRecorder.requestStop();
    }

    public final void stopRecorders() {
        mAudioRecorder.requestStop();
        mVideoRecorder.requestStop();
    }

    public final void clear() {
        mBufferPool.clear();
        mVideoQueue.clear();
        mAudioQueue.clear();
        mVideoReady = false;
        mAudioReady = false;
        // The recorder tasks and the executor are not touched. mVideoFinished, mAudioFinished and
        // mMuxing keep their values.
        isCancel = false;
    }

}
