/*
 * Writes Strings and BigInteger values as a two-byte big-endian length followed by their bytes,
 * the format EncodeInputStream reads back.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class EncodeOutputStream extends ByteArrayOutputStream {
    private void writeLengthPrefixed(byte[] src) throws IOException {
        writeLength(src.length);
        this.write(src);
    }

    /**
     * For example, 300 is written as 0x01 0x2C; only lengths 0..65535 round-trip, because higher
     * bits are dropped.
     */
    private void writeLength(int len) {
        this.write((len >>> 8) & 0xFF);
        this.write(len & 0xFF);
    }

    public void writeString(String str) throws IOException {
        writeLengthPrefixed(str.getBytes());
    }

    public void writeBigInteger(BigInteger value) throws IOException {
        writeLengthPrefixed(value.toByteArray());
    }
}
