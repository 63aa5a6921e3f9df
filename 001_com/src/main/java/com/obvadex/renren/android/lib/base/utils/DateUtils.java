package com.obvadex.renren.android.lib.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与倒计时的文字
 */
public class DateUtils {

    private static DateUtils instance;

    public static synchronized DateUtils instance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /** 今天，形如"2020-01-31" */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** 毫秒时间按pattern格式化 */
    public String getStringDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** 倒计时"分:秒"，各两位 */
    public String getNewYearRedTime(long minutes, long seconds) {
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
