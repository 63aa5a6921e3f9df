package com.meltavex.library.apng;

/**
 * Reads a variable-length unsigned integer: seven bits a byte, low bits first, the high bit of a
 * byte set while more bytes follow.
 */
class DInt {
    private int value;
    private int byteCount;

    void reset() {
        value = 0;
        byteCount = 0;
    }

    /**
     * Adds one byte; returns true while the number goes on in the next byte.
     */
    boolean push(byte b) {
        value |= (b & 0x7F) << (7 * byteCount);
        byteCount++;
        return (b & 0x80) != 0 && byteCount < 5;
    }

    /**
     * Reads one number from buffer at offset; returns the count of bytes it took.
     */
    int decode(byte[] buffer, int offset) {
        int start = byteCount;
        int i = offset;
        while (i < buffer.length && push(buffer[i++])) {
        }
        return byteCount - start;
    }

    int getValue() {
        return value;
    }

    int getByteCount() {
        return byteCount;
    }
}
