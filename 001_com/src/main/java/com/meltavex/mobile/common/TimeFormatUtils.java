package com.meltavex.mobile.common;

import com.meltavex.mobile.utils.DateFormat;

/**
 * 显示用的时间文字: 刚刚 / x分钟前 / 今天 HH:mm / 日期, 同 DateFormat.formatTime
 */
public class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String format(long time) {
        return DateFormat.formatTime(time);
    }

    public static String formatTime(long time) {
        return DateFormat.formatTime(time);
    }

    /** 当前时间, 如 "2013-05-20 14:03" */
    public static String formatNow() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date());
    }
}
