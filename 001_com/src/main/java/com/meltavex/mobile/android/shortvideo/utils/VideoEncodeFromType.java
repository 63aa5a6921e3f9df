package com.meltavex.mobile.android.shortvideo.utils;

/**
 * Where the pieces to encode come from: the recorder or the video cutter.
 */
public enum VideoEncodeFromType {

    VIDEORECORD, VIDEOCUTTER;

}
