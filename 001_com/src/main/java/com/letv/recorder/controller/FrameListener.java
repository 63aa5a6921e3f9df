// Stand-in for the LeCloud recorder SDK's FrameListener (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// Turns each preview frame the publisher's way and hands it to the recorder while recording; it
// counts frames and the seconds they span.
package com.letv.recorder.controller;

class FrameListener implements FrameCallback {
    private final Publisher publisher;

    FrameListener(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onFrame(byte[] data, int width, int height) {
        LetvRecorderJNIWrapper recorder = publisher.getRecorder();
        if (recorder == null || !recorder.isRecording()) {
            publisher.droppedFrames++;
            return;
        }
        byte[] frame = publisher.rotateFrame(data, width, height);
        boolean turned = publisher.previewRotation == 90 || publisher.previewRotation == 270;
        recorder.pushVideo(frame, turned ? height : width, turned ? width : height);
        long now = System.currentTimeMillis();
        if (publisher.lastTimestamp != 0)
            publisher.elapsedSeconds += (now - publisher.lastTimestamp) / 1000.0;
        publisher.lastTimestamp = now;
        publisher.frameCount++;
    }
}
