/*
 * Declares the native Speex codec entry points for open, encode, decode, frame size and close,
 * implemented in a native library loaded by name. init loads that library and then opens the codec
 * at the default quality.
 */
package com.meltavex.mobile.android.audio;

class Speex {

    private static final int DEFAULT_QUALITY = 4;

    public native int open(int compression);

    public native int getFrameSize();

    public native int decode(byte encoded[], short lin[], int size);

    public native int encode(short lin[], int offset, byte encoded[], int size);

    public native void close();

    /**
     * A load failure is only logged, so the open call that follows would then throw
     * UnsatisfiedLinkError.
     */
    private void init() {
        try {
            System.loadLibrary("RRspeex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        open(DEFAULT_QUALITY);
    }
    
    /**
     * Loads the library without opening the codec, so open must still be called before encoding or
     * decoding.
     */
    private static void loadNativeLibrary(){
        try {
            System.loadLibrary("RRspeex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
