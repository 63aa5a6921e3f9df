/*
 * Merges the finished video and audio files into the destination file with one FFmpeg command,
 * reporting progress through the listener. It runs as the mux task, which tryStartMux submits once
 * both recorders have ended.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManagerNew;

import java.util.Random;

class MediaRecorderHelper$3 implements Runnable {
    private MediaRecorderHelper mHelper;

    MediaRecorderHelper$3(MediaRecorderHelper helper) {
        mHelper = helper;
    }

    @Override
    public void run() {
        if (mHelper.mListener != null) {
            mHelper.mListener.onProgress(0);
        }

        FFMpegManagerNew.getInstance().setContext(RenrenApplication.getContext());

        // Merge the recorded video and audio into the destination file
        String[] commandVideoMerger = new String[]{"ffmpeg", "-d", "-y", "-i", mHelper.mVideoPath, "-i", mHelper.mAudioPath,
                "-acodec", "aac", "-vcodec", "copy", mHelper.mDestPath};

        if (mHelper.mListener != null) {
            // nextInt(50) gives 0 to 49, so this midway progress is a value from 10 to 59, not a
            // measurement.
            mHelper.mListener.onProgress(10 + new Random().nextInt(50));
        }
        int muxResult = FFMpegManagerNew.getInstance().runCommand(commandVideoMerger);
        // On failure nothing more is reported and both input files are kept.
        if (muxResult < 0) {
            Log.e(MediaRecorderHelper.TAG, "run: mux 失败");
            return;
        }

        if (mHelper.mListener != null) {
            mHelper.mListener.onProgress(100);
            mHelper.mListener.onRecordComplete(mHelper.mDestPath, mHelper.mWidth, mHelper.mHeight);
            // The input files are deleted only on success, and only when a listener is set.
            FileUtils.deleteFile(mHelper.mVideoPath);
            FileUtils.deleteFile(mHelper.mAudioPath);
        }
    }
}
