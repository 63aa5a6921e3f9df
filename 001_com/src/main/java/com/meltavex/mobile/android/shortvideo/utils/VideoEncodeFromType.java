/*
 * Two origins for an encode request: video recording or video cutting.
 */
package com.meltavex.mobile.android.shortvideo.utils;

public enum VideoEncodeFromType {
    
    VIDEORECORD, VIDEOCUTTER;

}
