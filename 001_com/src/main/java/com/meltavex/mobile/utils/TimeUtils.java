package com.meltavex.mobile.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间间隔判断和时长显示。
 */
public class TimeUtils {

    private static final long HOUR = 60 * 60 * 1000L;

    public static boolean isHoursPassed(long last, long now, int hours) {
        return now - last >= hours * HOUR;
    }

    /**
     * Whether at least interval hours lie between last and now.
     */
    public static boolean isIntervalPassed(long last, long now, int interval) {
        return isHoursPassed(last, now, interval);
    }

    public static boolean isSameDay(long t1, long t2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(t1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(t2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Midnight at the start of tomorrow, in milliseconds.
     */
    public static long getNextDayStartTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis();
    }

    public static long getNextDayStart() {
        return getNextDayStartTime();
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds left as "HH:mm:ss", for countdowns.
     */
    public static String formatCountDownTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A play position or length in milliseconds as "mm:ss".
     */
    public static String formatTime(int millis) {
        return formatDuration(millis / 1000);
    }

    /**
     * A moment (epoch milliseconds) relative to now, as DateFormat.formatTime gives it.
     */
    public static String formatTime(long time) {
        return DateFormat.formatTime(time);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatExpireTime(long time) {
        return DateFormat.formatDate(time);
    }

    public static String formatStartTime(long time) {
        return DateFormat.formatDate(time);
    }
}
