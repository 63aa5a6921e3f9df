/*
 * Collects the audio output path, sample rate and channel count, then hands them to a
 * MediaRecorderHelper in one step. build() copies the values into the helper and marks audio as
 * ready. That releases the audio task waiting in its onBegin. Numbers left unset stay 0 and go to
 * initWavFile as they are.
 */
package com.meltavex.mobile.android.live.player;

import android.util.Log;

public class MediaRecorderHelper$AudioBuilder {

    private MediaRecorderHelper mMediaRecorderHelper;

    String mAudioPath;
    int mSampleRate;
    int mChannels;

    private MediaRecorderHelper$AudioBuilder(MediaRecorderHelper mediaRecorderHelper) {
        this.mMediaRecorderHelper = mediaRecorderHelper;
    }

    public static MediaRecorderHelper$AudioBuilder create(MediaRecorderHelper mediaRecorderHelper) {
        return new MediaRecorderHelper$AudioBuilder(mediaRecorderHelper);
    }

    public final MediaRecorderHelper$AudioBuilder setAudioPath(String path) {
        this.mAudioPath = path;
        return this;
    }

    public final MediaRecorderHelper$AudioBuilder setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
        return this;
    }

    public final MediaRecorderHelper$AudioBuilder setChannels(int channels) {
        this.mChannels = channels;
        return this;
    }

    public final MediaRecorderHelper build() {
        Log.d(MediaRecorderHelper.TAG, toString());
        // Returns the helper, not this builder. Because the values are copied, changes made to the
        // builder after build() have no effect.
        return mMediaRecorderHelper.setAudioBuilder(this);
    }

    @Override
    public String toString() {
        return "AudioBuilder{" +
                "mAudioPath='" + mAudioPath + '\'' +
                ", mSampleRate=" + mSampleRate +
                ", mChannels=" + mChannels +
                ", mMediaRecorderHelper=" + mMediaRecorderHelper +
                '}';
    }
}
