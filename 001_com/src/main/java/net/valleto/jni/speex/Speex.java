package net.valleto.jni.speex;

/**
 * Wraps the native Speex codec calls. init must run first, because it loads the library that the
 * native methods depend on.
 */
public class Speex {

    private static final int DEFAULT_COMPRESSION = 4;

    private void load() {
        try {
            System.loadLibrary("speex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public native int open();

    public native void close();

    public native int getFrameSize();

    public native int getDecFrameSize();

    public native int decode(byte[] encodedData, int offset, short[] lin,
            int size);

    public native int encode(short[] lin, int offset, byte[] encodedData,
            int size);

    public native int encodeOpen(int compression, int rate, int channel,
            String config);

    public native int encodeEncode(short[] lin, int offset);

    public native int encodeClose();

    public void init() {
        load();
        // The result of open is discarded.
        open();
    }

}
