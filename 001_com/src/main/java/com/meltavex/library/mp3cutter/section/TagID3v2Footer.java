/*
 * Accepts its three-byte signature with a length of 10, the same as the header already read, so
 * the cutter skips no further bytes.
 */
package com.meltavex.library.mp3cutter.section;

public class TagID3v2Footer extends Section {

    @Override
    protected final byte[] getSignature() {
        return new byte[]{(byte) 51, (byte) 68, (byte) 73};
    }

    @Override
    protected final boolean accept(byte[] buffer) {
        length = 10;
        return true;
    }

}
