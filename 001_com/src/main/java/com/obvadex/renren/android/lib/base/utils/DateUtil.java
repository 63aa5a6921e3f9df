/*
 * Formats the current moment as yyyy-MM-dd in the default time zone, using a fresh formatter on
 * each call.
 */
package com.obvadex.renren.android.lib.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类.
 *
 */
public class DateUtil {

    /**
     * 获取今天的日期.
     * 格式：xxxx-xx-xx 年-月-日
     */
    public static String getTodayDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }
}
