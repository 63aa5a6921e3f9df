/*
 * Matches a three-byte signature and records a length of 128, but declines, so detection moves on
 * to later sections.
 */
package com.meltavex.library.mp3cutter.section;

public class TagID3v1Section extends Section {

    @Override
    protected final byte[] getSignature() {
        return new byte[]{(byte)84, (byte)65, (byte)71};
    }

    @Override
    protected final boolean accept(byte[] buffer) {
        length = 128;
        return false;
    }

}
