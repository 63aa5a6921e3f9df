/*
 * Maps a video filter type to the file name of the background music that goes with it, by picking
 * a fixed slot of a name table in a switch.
 */
package com.meltavex.mobile.android.video.utils;

import com.meltavex.mobile.android.photo.FilterType;

/**
 * 根据不同的滤镜，返回不同的音乐包名称
 */
public class FilterPackageMusicName {

    /**
     * Slot 0 is empty and serves NORMAL, which sets it apart from the null given for unlisted
     * types; slots 1 to 6 follow the case order below one to one.
     */
    private static String[] musicFileNames = {
            "",
            "shortvideo_film_300.mp3",
            "shortvideo_lomo_300.mp3",
            "shortvideo_olddays_300.mp3",
            "shortvideo_brightsun_300.mp3",
            "shortvideo_smear_300.mp3",
            "shortvideo_blackwhite_300.mp3",
    };
    /**
     * Shared across calls. A filter with no case gets null. A null filterType throws
     * NullPointerException in the switch.
     */
    private static String musicName;

     public static String getMusicName(FilterType filterType) {
         // Each case writes the shared field, and the value is read back after the switch.
         switch (filterType) {
             case NORMAL:
                 musicName = musicFileNames[0];
                 break;
             case FILM_VIDEO:
                 musicName = musicFileNames[1];
                 break;
             case LOMO_VIDEO:
                 musicName = musicFileNames[2];
                 break;
             case PAST_VIDEO:
                 musicName = musicFileNames[3];
                 break;
             case SUNNY_VIDEO:
                 musicName = musicFileNames[4];
                 break;
             case SMEAR_VIDEO:
                 musicName = musicFileNames[5];
                 break;
             case BLACKWHITE_VIDEO:
                 musicName = musicFileNames[6];
                 break;
             default:
                 musicName = null;
                 break;
         }
         return musicName;
     }

}
