/*
 * Holds the sample rate, frame size and channel count read from a decoded MP3 header. Its setters
 * are private, so values stay as constructed for outside callers.
 */
package com.meltavex.mobile.android.music.ugc.codec;

public class MP3MetaData
{

    private int sampleRate = 0;
    private int frameSize = 0;
    private int channelCount = 0;

    /**
     * Argument order is sample rate, frame size, channels; the decoder maps header indexes 2, 6
     * and 1 into it.
     */
    public MP3MetaData(int sampleRate, int frameSize, int channelCount)
    {
        super();
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.channelCount = channelCount;
    }

    public final int getSampleRate()
    {
        return sampleRate;
    }

    private void setSampleRate(int sampleRate)
    {
        this.sampleRate = sampleRate;
    }

    /**
     * Private, so outside this class the frame size shows only in toString.
     */
    private int getFrameSize()
    {
        return frameSize;
    }

    private void setFrameSize(int frameSize)
    {
        this.frameSize = frameSize;
    }

    public final int getChannelCount()
    {
        return channelCount;
    }

    private void setChannelCount(int channelCount)
    {
        this.channelCount = channelCount;
    }

    public String toString()
    {
        return "MP3MetaData [mSamleRate=" + sampleRate + ", mFrameSize="
                + frameSize + ", mChannelCount=" + channelCount + "]";
    }
}
