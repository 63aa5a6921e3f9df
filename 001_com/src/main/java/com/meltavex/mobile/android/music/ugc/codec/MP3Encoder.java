/*
 * Encodes PCM to MP3 through a native encoder handle created at construction and closed from
 * finalize. Setters configure channels and input sample rate. encodeBuffer converts data,
 * flushEncoder drains the rest, and getId3v2Tag copies tag bytes. Each passes the handle to a
 * matching native method and returns its result.
 */
package com.meltavex.mobile.android.music.ugc.codec;

import com.meltavex.mobile.android.utils.Methods;

/**
 * @function The encoder of PCM information files
 */
public class MP3Encoder
{

    /**
     * Native encoder handle; finalize sets it to zero after closing, so close runs at most once.
     */
    private long nativeHandle = 0;

    static
    {
        System.loadLibrary("Lame");
    }

    /**
     * Reads the input sample rate back from the native encoder.
     */
    private int getInputSampleRate()
    {
        return getInSampleRate(nativeHandle);
    }

    public MP3Encoder()
    {
        nativeHandle = createLameGlobalFlags();
    }

    /**
     * Closes the native handle only while it is non-zero; the finally block ensures super.finalize
     * runs even if close throws.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            if (nativeHandle != 0)
            {
                close(nativeHandle);
                nativeHandle = 0;
            }
        }
        finally
        {
            super.finalize();
        }
    }
    
    /**
     * 编码
     */
    public final int encodeBuffer(byte[] encodedFile, byte[] pcmData, int pcmSize, byte[] mp3buf,
            int mp3buf_size)
    {
    	Methods.log("mLameGlobalFlags:"+nativeHandle);
        return encode(nativeHandle, encodedFile, pcmData, pcmSize, mp3buf, mp3buf_size);
    }

    /**
     * Returns the ID3V2 Tag Information
     */
    public final int getId3v2Tag(byte[] buffer)
    {
        // The whole buffer length is passed as the size, so a null buffer throws
        // NullPointerException.
        return getId3V2Tag(nativeHandle, buffer, buffer.length);
    }

    /**
     * Encoder channel settings, always a single channel
     */
    public final int setMono(int channel)
    {
        // The caller's value is discarded before the native call.
        channel = 1;
        return setNumChannels(nativeHandle, channel);
    }

    /**
     * Encoder sampling frequency settings
     */
    public final int setInputSampleRate(int rate)
    {
        return setInSampleRate(nativeHandle, rate);
    }

    /**
     * Writes what the encoder still holds into mp3buf, limited to size, and returns the native
     * result.
     */
    public final int flushEncoder(byte[] mp3buf, int size)
    {
        return flush(nativeHandle, mp3buf, size);
    }

    /**
     * Native methods from the library "Lame"; each takes the handle created here.
     */
    private native long createLameGlobalFlags();

    private native int encode(long global_flags, byte[] in, byte[] out, int len, byte[] mp3buf,
            int mp3buf_size);

    private native int flush(long global_flags, byte[] mp3buf, int size);
    
    private native void close(long global_flags);
   
    private native int setInSampleRate(long global_flags, int sampleRate);

    private native int getInSampleRate(long global_flags);

    private native int setNumChannels(long global_flags, int channels);

    private native int getFrameNum(long global_flags);

    private native int getFrameSize(long global_flags);

    private native int getNumChannels(long global_flags);

    private native int getId3V2Tag(long global_flags, byte[] buffer, int size);

    private native void id3tagInit(long global_flags);

    private native void id3tagSetTitle(long global_flags, String title);

    private native void id3tagSetArtist(long global_flags, String artist);

    private native int id3tagSetAlbum(long global_flags, String album);

    private native int id3tagSetTextInfoLatin1(long global_flags, String id, String text);

    private native int id3tagSetAlbumart(long global_flags, byte[] albumart, int size);

    private native void id3tagAddV2(long global_flags);

    private native void setWriteId3TagAutomatic(long global_flags, int automatic);
}
