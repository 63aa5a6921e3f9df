package com.meltavex.library.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF89a to a stream: start(stream), then addFrame for every frame, then finish.
 * The first frame fixes the image size; later frames of another size are scaled to it. Colours are
 * mapped onto one fixed global palette of 6 red x 7 green x 6 blue levels, and every frame is LZW
 * compressed with 8-bit codes. finish writes the trailer and flushes the stream; closing it is
 * left to the caller.
 */
public class AnimatedGifEncoder {

    private static final int RED_LEVELS = 6;
    private static final int GREEN_LEVELS = 7;
    private static final int BLUE_LEVELS = 6;

    private int width;
    private int height;
    /** Frame delay in hundredths of a second. */
    private int delay = 0;
    /** -1 writes no loop extension (play once); 0 loops forever; n loops n times. */
    private int repeat = -1;
    private OutputStream out;
    private boolean started = false;
    private boolean firstFrame = true;

    /** Delay between frames in milliseconds, stored in the GIF's 1/100 s units. */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10.0f);
    }

    /** Number of times the animation plays after the first; 0 loops forever. Negative is ignored. */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        }
    }

    /** Writes the header to os. Returns false when os is null or cannot be written. */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /** Adds one frame. Returns false before start, for a null bitmap or on a write error. */
    public boolean addFrame(Bitmap im) {
        if (im == null || !started) {
            return false;
        }
        try {
            if (firstFrame) {
                width = im.getWidth();
                height = im.getHeight();
                writeScreenDescriptor();
                writePalette();
                if (repeat >= 0) {
                    writeNetscapeExt();
                }
            }
            Bitmap frame = im;
            if (im.getWidth() != width || im.getHeight() != height) {
                frame = Bitmap.createScaledBitmap(im, width, height, true);
            }
            byte[] indexedPixels = indexPixels(frame);
            writeGraphicCtrlExt();
            writeImageDesc();
            new LzwEncoder(indexedPixels).encode(out);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes. Returns false when nothing was started or on a write error. */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
            firstFrame = true;
        }
    }

    private byte[] indexPixels(Bitmap frame) {
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] indexed = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int r = ((c >> 16) & 0xff) * (RED_LEVELS - 1) + 127;
            int g = ((c >> 8) & 0xff) * (GREEN_LEVELS - 1) + 127;
            int b = (c & 0xff) * (BLUE_LEVELS - 1) + 127;
            indexed[i] = (byte) ((r / 255) * GREEN_LEVELS * BLUE_LEVELS + (g / 255) * BLUE_LEVELS + b / 255);
        }
        return indexed;
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // Global colour table of 256 entries (size field 7), 8 bits of colour resolution.
        out.write(0x80 | 0x70 | 7);
        out.write(0); // background colour index
        out.write(0); // pixel aspect ratio
    }

    private void writePalette() throws IOException {
        byte[] table = new byte[256 * 3];
        int index = 0;
        for (int r = 0; r < RED_LEVELS; r++) {
            for (int g = 0; g < GREEN_LEVELS; g++) {
                for (int b = 0; b < BLUE_LEVELS; b++) {
                    table[index++] = (byte) (r * 255 / (RED_LEVELS - 1));
                    table[index++] = (byte) (g * 255 / (GREEN_LEVELS - 1));
                    table[index++] = (byte) (b * 255 / (BLUE_LEVELS - 1));
                }
            }
        }
        // The unused last entries stay black.
        out.write(table, 0, table.length);
    }

    private void writeNetscapeExt() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicCtrlExt() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0); // no disposal, no transparency
        writeShort(delay);
        out.write(0); // transparent colour index (unused)
        out.write(0);
    }

    private void writeImageDesc() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0); // global colour table, not interlaced
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /**
     * GIF LZW of 8-bit pixels: codes start at 9 bits and grow to 12; when the table is full a clear
     * code starts a new one. Codes are packed low bit first into sub-blocks of at most 255 bytes.
     */
    private static class LzwEncoder {
        private static final int MAX_BITS = 12;
        private static final int MAX_CODES = 1 << MAX_BITS;
        private static final int HASH_SIZE = 5003;
        private static final int CLEAR_CODE = 256;
        private static final int EOI_CODE = 257;

        private final byte[] pixels;
        private final int[] hashKeys = new int[HASH_SIZE];
        private final int[] hashCodes = new int[HASH_SIZE];
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;
        private int codeSize;
        private int nextCode;

        LzwEncoder(byte[] pixels) {
            this.pixels = pixels;
        }

        void encode(OutputStream os) throws IOException {
            os.write(8); // minimum code size
            resetTable();
            writeCode(os, CLEAR_CODE);
            if (pixels.length > 0) {
                int prefix = pixels[0] & 0xff;
                for (int i = 1; i < pixels.length; i++) {
                    int c = pixels[i] & 0xff;
                    int key = (prefix << 8) | c;
                    int slot = findSlot(key);
                    if (hashKeys[slot] == key) {
                        prefix = hashCodes[slot];
                        continue;
                    }
                    writeCode(os, prefix);
                    growCodeSize();
                    if (nextCode < MAX_CODES) {
                        hashKeys[slot] = key;
                        hashCodes[slot] = nextCode++;
                    } else {
                        writeCode(os, CLEAR_CODE);
                        resetTable();
                    }
                    prefix = c;
                }
                writeCode(os, prefix);
                growCodeSize();
            }
            writeCode(os, EOI_CODE);
            if (bitCount > 0) {
                addByte(os, bitBuffer & 0xff);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock(os);
            os.write(0); // block terminator
        }

        /** The decoder widens its codes once its table reaches the current code range. */
        private void growCodeSize() {
            if (nextCode >= (1 << codeSize) && codeSize < MAX_BITS) {
                codeSize++;
            }
        }

        private void resetTable() {
            java.util.Arrays.fill(hashKeys, -1);
            codeSize = 9;
            nextCode = EOI_CODE + 1;
        }

        private int findSlot(int key) {
            int slot = (key * 31 + (key >>> 8)) % HASH_SIZE;
            if (slot < 0) {
                slot += HASH_SIZE;
            }
            while (hashKeys[slot] != -1 && hashKeys[slot] != key) {
                slot = slot + 1 == HASH_SIZE ? 0 : slot + 1;
            }
            return slot;
        }

        private void writeCode(OutputStream os, int code) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += codeSize;
            while (bitCount >= 8) {
                addByte(os, bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void addByte(OutputStream os, int b) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == 255) {
                flushBlock(os);
            }
        }

        private void flushBlock(OutputStream os) throws IOException {
            if (blockLength > 0) {
                os.write(blockLength);
                os.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
