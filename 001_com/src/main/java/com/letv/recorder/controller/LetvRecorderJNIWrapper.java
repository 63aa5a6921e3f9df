// Stand-in for the LeCloud recorder SDK's LetvRecorderJNIWrapper (com.letv.recorder), written here in 001_com beside
// PublishListener, which it uses: the SDK class is missing from the first commit and its engine is native.
// Holds the recording settings and state; no native encoder or connection is opened. open()
// reports to the publish listener that the stream is up (event 0), close() that it is closed (1).
package com.letv.recorder.controller;

import com.letv.recorder.callback.PublishListener;

public class LetvRecorderJNIWrapper {
    public static final int EVENT_PUBLISH_STARTED = 0;
    public static final int EVENT_PUBLISH_CLOSED = 1;
    public static final int EVENT_PUBLISH_FAILED = -1;

    private PublishListener publishListener;
    private volatile boolean recording;
    private int sampleFormat;
    private int channels;
    private int sampleRate;
    private int audioBitrate;
    private int frameFormat;
    private int width;
    private int height;
    private int videoBitrate;
    private long videoFrames;
    private long audioSamples;
    private String url;

    public void setPublishListener(PublishListener listener) {
        publishListener = listener;
    }

    public void setAudioParams(int sampleFormat, int channels, int sampleRate, int bitrate) {
        this.sampleFormat = sampleFormat;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.audioBitrate = bitrate;
    }

    public void setVideoParams(int frameFormat, int width, int height, int bitrate) {
        this.frameFormat = frameFormat;
        this.width = width;
        this.height = height;
        this.videoBitrate = bitrate;
    }

    public boolean open(String url) {
        if (url == null || url.length() == 0) {
            notifyListener(EVENT_PUBLISH_FAILED, "no url");
            return false;
        }
        this.url = url;
        recording = true;
        notifyListener(EVENT_PUBLISH_STARTED, url);
        return true;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Counts a frame while recording; nothing is encoded. */
    public void pushVideo(byte[] data, int width, int height) {
        if (recording && data != null)
            videoFrames++;
    }

    public void pushAudio(byte[] data, int size) {
        if (recording && data != null)
            audioSamples += size / 2;
    }

    public long getVideoFrames() {
        return videoFrames;
    }

    public void close() {
        if (!recording)
            return;
        recording = false;
        notifyListener(EVENT_PUBLISH_CLOSED, url);
    }

    public void release() {
        recording = false;
        publishListener = null;
    }

    private void notifyListener(int event, String msg) {
        PublishListener l = publishListener;
        if (l != null)
            l.onPublish(event, msg);
    }
}
