package com.meltavex.mobile.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式：刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd。
 */
public class DateFormat {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Values below this are taken as seconds, not milliseconds (1e11 ms is in 1973).
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    private static long toMillis(long time) {
        return time > 0 && time < SECONDS_LIMIT ? time * 1000L : time;
    }

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time relative to now: under a minute "刚刚", under an hour "x分钟前", earlier today "x小时前",
     * yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd". A time in the future
     * gives "MM-dd HH:mm" or "yyyy-MM-dd".
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        boolean sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        if (diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            }
            if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            if (sameYear && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return diff / HOUR + "小时前";
            }
            Calendar yesterday = Calendar.getInstance();
            yesterday.setTimeInMillis(now);
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                    && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                return "昨天 " + pattern("HH:mm", millis);
            }
        }
        return sameYear ? pattern("MM-dd HH:mm", millis) : pattern("yyyy-MM-dd", millis);
    }

    public static String formatFeedTime(long time) {
        return formatTime(time);
    }

    public static String formatPublishTime(long time) {
        return formatTime(time);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String format(long time) {
        return pattern("yyyy-MM-dd HH:mm", toMillis(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatFullTime(long time) {
        return pattern("yyyy-MM-dd HH:mm:ss", toMillis(time));
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        return pattern("yyyy-MM-dd", toMillis(time));
    }

    /**
     * date in the given SimpleDateFormat pattern; null means "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern, Locale.CHINA).format(date);
    }
}
