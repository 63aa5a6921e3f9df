/*
 * A chunk of bytes and its length, or an end or error marker.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

public class MP3Data
{
    private static int ERROR_SIGNAL = -1000;
    private static int END_SIGNAL = -1;
    private String TAG;
    byte[] data;
    int length;

    int errorCode;
}
