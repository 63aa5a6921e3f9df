/*
 * Names each command layout that SVFFMpegStringUtils.buildCommand can assemble.
 */
package com.meltavex.mobile.android.shortvideo.utils;

public enum SVFFMpegStringType {
    SPLITEAUDIO,
    MP4TOPCM,
    AUDIOREVERSE,
    AAC,
    CONCATAUDIO,
    MIXAUDIO,
    MP3TOWAV,
    CROPAUDIO,
    H264MP4,
    H264MP4CPU,
    VIDEOAUDIOTOMP4,
    COPYMP4
}
