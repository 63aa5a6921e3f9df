/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss when the hour part is nonzero, padding each
 * field to two digits.
 */
package com.meltavex.mobile.android.shortvideo.pics;

public class VideoUtils {

    public static String formatTime(int second) {
        int valueHour = second / 60 / 60;
        int valueMinute = (second - (valueHour * 3600)) / 60;
        int valueSecond = (second - (valueHour * 3600)) % 60;

        String valueTime = "";

        // Hours above 24 wrap: 90061 seconds gives 25 h 1 min 1 s, which becomes 1 h and prints as
        // 01:01:01. Exactly 24 hours is not wrapped.
        if (valueHour > 24) {
            valueHour %= 24;
        }

        if (valueHour > 0) {
            valueTime += (valueHour > 0 && valueHour < 10) ? "0"
                            + valueHour : valueHour;
            valueTime += ":";
        }

        valueTime += (valueMinute < 10) ? "0"
                        + valueMinute : valueMinute;
        valueTime += ":";
        valueTime += (valueSecond < 10) ? "0"
                        + valueSecond : valueSecond;

        return valueTime;
    }
}
