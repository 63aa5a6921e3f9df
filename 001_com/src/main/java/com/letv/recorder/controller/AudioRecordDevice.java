// Stand-in for the LeCloud recorder SDK's AudioRecordDevice (com.letv.recorder), written here in 001_com beside
// LetvRecorderJNIWrapper, which it uses: the SDK class is missing from the first commit and its engine is native.
// The microphone: it keeps its settings and the recorder it feeds; no microphone is opened here.
package com.letv.recorder.controller;

import com.letv.recorder.bean.AudioParams;

public class AudioRecordDevice {
    private final AudioParams audioParams;
    private LetvRecorderJNIWrapper recorder;
    private boolean running;

    public AudioRecordDevice(AudioParams audioParams) {
        this.audioParams = audioParams;
    }

    public void setLetvRecorder(LetvRecorderJNIWrapper recorder) {
        this.recorder = recorder;
    }

    public void start() {
        running = recorder != null;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        recorder = null;
    }
}
