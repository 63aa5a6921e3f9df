package com.meltavex.mobile.android.live.util;

/**
 * 接口字符串字段的整理: null 和 "null" 当作空串, 去掉首尾空白。
 */
public class JsonStringHelper {

    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if ("null".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }
}
