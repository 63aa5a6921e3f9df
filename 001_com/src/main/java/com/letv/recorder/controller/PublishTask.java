// Stand-in for the LeCloud recorder SDK's PublishTask (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// Starts publishing on its own thread: makes the recorder, applies the settings, hands it the
// publish listener, opens the url and starts the microphone.
package com.letv.recorder.controller;

class PublishTask implements Runnable {
    private final Publisher publisher;

    PublishTask(Publisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void run() {
        if (publisher.getRecorder() == null)
            publisher.createRecorder();
        LetvRecorderJNIWrapper recorder = publisher.getRecorder();
        publisher.configureRecorder();
        recorder.setPublishListener(publisher.getPublishListener());
        if (recorder.open(publisher.getUrl()) && publisher.getAudioRecordDevice() != null)
            publisher.getAudioRecordDevice().start();
    }
}
