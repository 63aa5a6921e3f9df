/*
 * Java front for a native sound-processing instance that is held by an opaque handle. Construction
 * only stores the sample rate and channel count. init creates the native instance and sets a tempo
 * of 1.0, a pitch of 0 semitones and a speed of 1.0. putSamples and receiveSamples feed audio in
 * and drain it out, and destroy frees the instance. Every instance method passes the handle
 * straight to native code, so init must run before them, and none may run after destroy.
 */
package com.meltavex.library.voicechanger;

public final class SoundTouch {

    /**
     * Zero means no native instance exists, as before init and after destroy.
     */
    private long handle;
    private int channel;
    private int sampleRate;

    static {
        // Runs once when the class loads; if the native library is missing, class initialization
        // fails.
        System.loadLibrary("soundtouch");
    }

    public static final native String getVersionString();

    public static final native String getErrorString();

    public SoundTouch(int sampleRate, int channel) {
        this.handle = 0;
        this.channel = channel;
        this.sampleRate = sampleRate;
    }

    private static final native long newInstance();

    private void resetTempo(float tempo) {
        setTempo(handle, 1.0f);
    }

    private static final native void setTempo(long handle, float tempo);

    public final void setPitch(float pitch) {
        setPitchSemiTones(handle, pitch);
    }

    private static final native void setPitchSemiTones(long handle, float pitch);

    private void setSpeed(float speed) {
        setSpeed(handle, 1.0f);
    }

    private static final native void setSpeed(long handle, float speed);

    private static final native int setInputConfig(long handle, int sampleRate, int channels);

    private static final native int putData(long handle, short[] samples, int numSamples);

    private static final native int getData(long handle, short[] samples, int maxSamples);

    private static final native void deleteInstance(long handle);

    public final int putSamples(short[] input, int len) {
        return putData(handle, input, len);
    }

    public final int receiveSamples(short[] output, int max) {
        return getData(handle, output, max);
    }

    public final void destroy() {
        deleteInstance(handle);
        handle = 0;
    }

    public final void init() {
        handle = newInstance();
        setInputConfig(handle, sampleRate, channel);
        setTempo(handle, 1.0f);
        setPitch(0.0f);
        setSpeed(handle, 1.0f);
    }

}
