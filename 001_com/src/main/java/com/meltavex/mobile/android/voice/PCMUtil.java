package com.meltavex.mobile.android.voice;

/**
 * Loudness of recorded 16-bit PCM, for the level meter.
 */
public final class PCMUtil {

    private PCMUtil() {
    }

    /** RMS of the first count samples, scaled to 0..100. */
    public static int calculateLevel(short[] buf, int count) {
        int n = Math.min(count, buf.length);
        if (n <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (double) buf[i] * buf[i];
        }
        int level = (int) (Math.sqrt(sum / n) * 100 / 32768);
        return Math.min(100, level);
    }
}
