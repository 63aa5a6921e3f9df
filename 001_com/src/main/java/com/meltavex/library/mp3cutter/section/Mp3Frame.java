package com.meltavex.library.mp3cutter.section;

/**
 * One MPEG audio frame, recognised by its 11-bit frame sync. accept reads the four-byte header and
 * sets the frame's length in bytes and its duration in seconds.
 */
public class Mp3Frame extends Section {

    // kbit/s, by [version group][layer - 1][index]; version group 0 is MPEG 1, 1 is MPEG 2 / 2.5
    private static final int[][][] BITRATES = {
            {
                    {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448, -1},
                    {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, -1},
                    {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, -1}
            },
            {
                    {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256, -1},
                    {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, -1},
                    {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, -1}
            }
    };

    // Hz, by version bits (0 = MPEG 2.5, 2 = MPEG 2, 3 = MPEG 1) and index
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000},
            null,
            {22050, 24000, 16000},
            {44100, 48000, 32000}
    };

    protected double duration;

    @Override
    protected byte[] getSignature() {
        return new byte[]{(byte) 0xFF};
    }

    @Override
    protected boolean accept(byte[] buffer) {
        if (buffer.length < 4 || (buffer[1] & 0xE0) != 0xE0) {
            return false;
        }
        int version = (buffer[1] >> 3) & 0x03;
        int layerBits = (buffer[1] >> 1) & 0x03;
        int bitrateIndex = (buffer[2] >> 4) & 0x0F;
        int sampleRateIndex = (buffer[2] >> 2) & 0x03;
        int padding = (buffer[2] >> 1) & 0x01;
        if (version == 1 || layerBits == 0 || sampleRateIndex == 3) {
            return false;
        }
        int layer = 4 - layerBits;
        int bitrate = BITRATES[version == 3 ? 0 : 1][layer - 1][bitrateIndex];
        if (bitrate <= 0) {
            return false;
        }
        int sampleRate = SAMPLE_RATES[version][sampleRateIndex];
        int samples;
        if (layer == 1) {
            samples = 384;
            length = (12 * bitrate * 1000 / sampleRate + padding) * 4;
        } else if (layer == 2 || version == 3) {
            samples = 1152;
            length = 144 * bitrate * 1000 / sampleRate + padding;
        } else {
            samples = 576;
            length = 72 * bitrate * 1000 / sampleRate + padding;
        }
        duration = (double) samples / sampleRate;
        return true;
    }

    public double getDuration() {
        return duration;
    }

}
