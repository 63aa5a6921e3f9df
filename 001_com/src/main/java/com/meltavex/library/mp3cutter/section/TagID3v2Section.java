/*
 * Accepts its signature and sizes the section as the 10 header bytes plus a size read from bytes 6
 * to 9.
 */
package com.meltavex.library.mp3cutter.section;

public class TagID3v2Section extends Section {

    /**
     * Each byte adds its low 7 bits, most significant byte first; for example, bytes 00 00 02 01
     * give 2*128+1 = 257.
     */
    private static int readSyncSafeInt(byte[] buffer, int offset) {
        int w = 0;
        for (int i = 0; i < 4; i++) {
            w <<= 7;
            byte b = buffer[i + offset];
            int b2 = (b & 0x7f);
            w |= b2;
        }
        return w;
    }

    @Override
    protected final byte[] getSignature() {
        return new byte[]{(byte) 73, (byte) 68, (byte) 51};
    }

    @Override
    protected final boolean accept(byte[] buffer) {
        if (buffer.length < 10) {
            throw new RuntimeException("need at least 10 bytes for parsing");
        }
        length = 10 + readSyncSafeInt(buffer, 6);
        return true;
    }

}
