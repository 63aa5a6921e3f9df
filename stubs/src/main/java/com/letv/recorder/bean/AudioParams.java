// Stand-in for the LeCloud recorder SDK (com.letv.recorder / com.letv.whatslive): the parts missing from the first commit; its encoder is native code that does not load under Robolectric.
// The audio settings of a recording.
package com.letv.recorder.bean;

public class AudioParams {
    private int nChannels = 1;
    private int sampleRateInHz = 44100;
    private int audioBitrate = 64 * 1000;

    public int getnChannels() {
        return nChannels;
    }

    public void setnChannels(int nChannels) {
        this.nChannels = nChannels;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }
}
