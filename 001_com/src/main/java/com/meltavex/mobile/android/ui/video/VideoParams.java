package com.meltavex.mobile.android.ui.video;

import java.util.Locale;

/**
 * Values shared by the video screens.
 */
public class VideoParams {

    /** Seconds as "HH:MM:SS", the form the player's time labels start with ("00:00:00"). */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
