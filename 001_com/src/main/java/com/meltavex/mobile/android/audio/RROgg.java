// Stand-in for the app's native Ogg voice codec (its native library isn't in the tree): a pure-Java
// G.711 mu-law codec with the same calls, so recording and playback run; files of the real codec
// don't play through it.
package com.meltavex.mobile.android.audio;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Voice codec in pure Java: 16-bit PCM to G.711 mu-law, one byte a sample, headerless, as the
 * voice files are stored (8 kHz mono). The encoder turns recorded chunks into bytes; the decoder
 * reads a stored file back into PCM. A file that can't be opened reports -1 channels.
 */
public class RROgg {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    private int quality;
    private int sampleRate = 8000;
    private int channels = 1;
    private InputStream input;
    private byte[] readBuffer;

    public void init() {
        close();
        quality = 0;
        sampleRate = 8000;
        channels = 1;
    }

    /** Sets the encoder's parameters: quality (kept as the mode), rate, channels, bytes a sample. */
    public void writeOpen(int quality, int sampleRate, int channels, int bytesPerSample) {
        this.quality = quality;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /** Codec description: 'U' (mu-law), channels, rate in kHz, mode. */
    public void getCodec(byte[] header) {
        if (header == null) {
            return;
        }
        byte[] codec = {'U', (byte) channels, (byte) (sampleRate / 1000), (byte) quality};
        System.arraycopy(codec, 0, header, 0, Math.min(header.length, codec.length));
    }

    /**
     * Encodes count samples from pcm[offset] into out; returns the bytes written (at most
     * out.length and outSize). last only marks the final chunk; mu-law keeps no state.
     */
    public int write(short[] pcm, int offset, int count, byte[] out, int outSize, boolean last) {
        int n = Math.min(count, Math.min(out.length, outSize));
        for (int i = 0; i < n; i++) {
            out[i] = linearToUlaw(pcm[offset + i]);
        }
        return n;
    }

    public void readOpen(String path) {
        close();
        try {
            input = new BufferedInputStream(new FileInputStream(path));
            sampleRate = 8000;
            channels = 1;
        } catch (IOException e) {
            input = null;
            channels = -1;
        }
    }

    public int getSample() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getMode() {
        return quality;
    }

    /** Decodes up to pcm.length samples; returns how many, 0 at the end of the file. */
    public int read(short[] pcm) {
        if (input == null) {
            return 0;
        }
        if (readBuffer == null || readBuffer.length < pcm.length) {
            readBuffer = new byte[pcm.length];
        }
        try {
            int n = input.read(readBuffer, 0, pcm.length);
            if (n <= 0) {
                return 0;
            }
            for (int i = 0; i < n; i++) {
                pcm[i] = ulawToLinear(readBuffer[i]);
            }
            return n;
        } catch (IOException e) {
            return 0;
        }
    }

    public void close() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }
    }

    static byte linearToUlaw(int sample) {
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = -sample;
        }
        if (sample > CLIP) {
            sample = CLIP;
        }
        sample += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    static short ulawToLinear(byte ulaw) {
        int u = ~ulaw & 0xFF;
        int sign = u & 0x80;
        int exponent = (u >> 4) & 0x07;
        int mantissa = u & 0x0F;
        int sample = (((mantissa << 3) + BIAS) << exponent) - BIAS;
        return (short) (sign != 0 ? -sample : sample);
    }
}
