package com.obvadex.renren.android.lib.base.utils;

/**
 * 数字简写: 1万以上显示为 "1.2w", 1亿以上显示为 "1.2亿"
 */
public class CountUtil {

    public static String getSimplifiedCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return trim(count / 10000.0) + "w";
        }
        return trim(count / 100000000.0) + "亿";
    }

    /** 保留一位小数, 去掉末尾的 ".0" */
    private static String trim(double value) {
        String text = String.valueOf(Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text;
    }
}
