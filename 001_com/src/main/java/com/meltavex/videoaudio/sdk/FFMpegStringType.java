/*
 * Enumerates named command kinds for audio and video processing; only constant names and their
 * declaration order are defined.
 */
package com.meltavex.videoaudio.sdk;

public enum FFMpegStringType {

    SPLITEAUDIO,
    MP4TOPCM,
    AUDIOREVERSE,

    AAC,

    CONCATAUDIO,

    /**
     * 混音
     */
    MIXAUDIO,

    MP3TOWAV,
    CROPAUDIO,
    CROP_SECTION_AUDIO,

    MERGE_AUDIO,
    /**
     * h264转mp4
     */
    H264MP4,
    H264MP4CPU,
    VIDEOAUDIOTOMP4,

    COPYMP4,
}
