/*
 * Stream format sent before any samples: sample rate, AudioFormat channel layout, and encoding,
 * which defaults to 16-bit PCM.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

import android.media.AudioFormat;

public class PcmHead extends PcmData
{
    private static int CHANNEL_OUT_MONO = 1;
    private static int CHANNEL_OUT_STEREO = 2;
    private String TAG;
    int sampleRate;
    int channelConfig;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
}
