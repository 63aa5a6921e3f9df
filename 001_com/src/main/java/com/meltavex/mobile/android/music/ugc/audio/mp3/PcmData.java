/*
 * Decoded 16-bit samples and their count, or an end or error marker.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

public class PcmData
{
    private static int ERROR_SIGNAL = -1000;
    private static int END_SIGNAL = -1;
    private String TAG;
    int length;
    short[] samples;

    int errorCode;
}
