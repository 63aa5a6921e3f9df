package com.obvadex.renren.android.lib.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示: 消息列表的相对时间, 倒计时文字, 距截止时间的剩余毫秒
 */
public class TimeUtils {

    private static TimeUtils instance;

    public static synchronized TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    /**
     * 相对时间: 一分钟内"刚刚", 一小时内"x分钟前", 当天"x小时前", 前一天"昨天 HH:mm",
     * 今年"MM-dd", 更早"yyyy-MM-dd"
     */
    public String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (sameYear && dayDiff == 0) {
            return Math.max(1, diff / (60 * 60 * 1000L)) + "小时前";
        }
        if (sameYear && dayDiff == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (sameYear) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** 毫秒时间戳的相对时间, 规则同 getTimeFormatText */
    public String formatTime(long time) {
        return getTimeFormatText(new Date(time));
    }

    /** 毫秒时间戳的相对时间 (详情页发布时间), 规则同 getTimeFormatText */
    public static String formateTime2(long time) {
        return getInstance().formatTime(time);
    }

    /** 倒计时文字 HH:mm:ss */
    public static String formatCountDownTime(long millisUntilFinished) {
        long seconds = Math.max(0, millisUntilFinished / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 距截止时间(毫秒时间戳)还剩的毫秒数, 已过时为 0 */
    public static long getLongTimeForNow(long deadTime) {
        return Math.max(0, deadTime - System.currentTimeMillis());
    }
}
