/*
 * Reads fields written as a two-byte big-endian length followed by that many bytes, and returns
 * them as BigInteger values or Strings; this mirrors EncodeOutputStream.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;

public class EncodeInputStream extends ByteArrayInputStream {
    public EncodeInputStream(byte[] buf) {
        super(buf);
    }

    private byte[] readBytes() throws IOException {
        byte[] buf = new byte[readLength()];
        this.read(buf);
        return buf;
    }

    /**
     * Joins two bytes big-endian, e.g. 0x01 and 0x02 give 258. If either read hits the end it
     * returns -1, making the OR negative and raising EOFException.
     */
    private int readLength() throws EOFException {
        int buf1 = this.read();
        int buf2 = this.read();

        if ((buf1 | buf2) < 0)
            throw new EOFException();
        return (buf1 << 8) + buf2;
    }

    public BigInteger readBigInteger() throws IOException {
        // Reads the bytes as big-endian two's complement, matching toByteArray on the writing
        // side.
        return new BigInteger(readBytes());
    }

    public String readString() throws IOException {
        // Decodes with the platform charset, like getBytes on the writing side.
        return new String(readBytes());
    }

    public EncodeInputStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }
}
