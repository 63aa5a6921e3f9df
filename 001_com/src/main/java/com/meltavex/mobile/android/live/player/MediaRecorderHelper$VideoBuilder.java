/*
 * Collects video encoding settings and output paths, then applies them to a MediaRecorderHelper.
 * build() calls setVideoBuilder, which copies the fields and submits both recorder tasks, so
 * recording starts here. The audio task still waits until the audio builder's build() has run.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

public class MediaRecorderHelper$VideoBuilder {

    private MediaRecorderHelper mMediaRecorderHelper;

    /**
     * In setVideoBuilder the defaults give a frame interval of 1000 * 1 / 20 + 10 = 60 ms.
     * mFrameRate must not be 0, because that value is a divisor.
     */
    int mFrameCount = 1;
    int mFrameRate = 20;
    /**
     * startVideoEncoder multiplies this by 400 in int arithmetic. The default becomes 1200000000,
     * and any value above 5368709 overflows.
     */
    int mBitRate = 3000000;
    int mRotate = 0;
    /**
     * An int that is passed to startRecordMp4 as is.
     */
    int mIsMirror = 0;
    boolean mIsYUV = false;

    /**
     * mDestPath is the merged output. mVideoPath is the file the encoder writes; the merge step
     * reads it and deletes it after success.
     */
    String mDestPath;
    int mHeight;
    int mWidth;
    String mVideoPath;

    private MediaRecorderHelper$VideoBuilder(MediaRecorderHelper mediaRecorderHelper) {
        mMediaRecorderHelper = mediaRecorderHelper;
    }

    private MediaRecorderHelper$VideoBuilder setMirror(int mirror) {

        this.mIsMirror = mirror;
        return this;
    }

    private MediaRecorderHelper$VideoBuilder setFrameCount(int mFrameCount) {
        this.mFrameCount = mFrameCount;
        return this;
    }

    private MediaRecorderHelper$VideoBuilder setBitRate(int rate) {
        this.mBitRate = rate;
        return this;
    }

    private MediaRecorderHelper$VideoBuilder setRotate(int rotate) {
        this.mRotate = rotate;
        return this;
    }

    public static MediaRecorderHelper$VideoBuilder create(MediaRecorderHelper mediaRecorderHelper) {
        return new MediaRecorderHelper$VideoBuilder(mediaRecorderHelper);
    }

    public final MediaRecorderHelper$VideoBuilder setYuv(boolean yuv) {
        mIsYUV = yuv;
        return this;
    }

    public final MediaRecorderHelper$VideoBuilder setVideoPath(String path) {
        this.mVideoPath = path;
        return this;
    }

    public final MediaRecorderHelper$VideoBuilder setDestPath(String destPath) {
        this.mDestPath = destPath;
        return this;
    }

    public final MediaRecorderHelper$VideoBuilder setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
        return this;
    }


    public final MediaRecorderHelper$VideoBuilder setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    public final MediaRecorderHelper$VideoBuilder setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public final MediaRecorderHelper build() {
        Log.d(MediaRecorderHelper.TAG, toString());
        // Returns the helper rather than this builder.
        return mMediaRecorderHelper.setVideoBuilder(this);
    }

    @Override
    public String toString() {
        return "VideoBuilder{" +
                "mDestPath='" + mDestPath + '\'' +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mVideoPath='" + mVideoPath + '\'' +
                ", mNum=" + mFrameCount +
                ", mFrameRate=" + mFrameRate +
                ", mRate=" + mBitRate +
                ", mRotate=" + mRotate +
                ", mIsMirror=" + mIsMirror +
                ", mIsYUV=" + mIsYUV +
                ", mMediaRecorderHelper=" + mMediaRecorderHelper +
                '}';
    }
}
