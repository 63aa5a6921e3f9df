/*
 * Static helpers that format profile text: counts shortened with 万 or 亿 units, a zodiac sign from
 * month and day, and names cut to 15 characters.
 */
package com.meltavex.mobile.android.profile;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Profile2015Util {

    /**
     * 小于100000 正常 >=10w 转为xxx万 >=10000w 转为xx亿(1位小数，向下取整)
     */
    public static String formatCount(int count) {
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        if (count < 100000) {
            return count + "";
        } else if (count >= 100000 && count < 10000 * 10000) {
            double d = count / 10000d;
            if (d > 1)
                return df.format(d) + "万";
            return "";
        } else {
            return df.format(count / 10000d / 10000d) + "亿";
        }
    }


    private static final String[] CONSTELLATIONS = new String[] { "水瓶座",
            "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座" };
    // CONSTELLATIONS[i] begins on this day of month i + 1
    private static final int[] CONSTELLATION_START_DAYS = new int[] { 20, 19, 21, 21,
            21, 22, 23, 23, 23, 23, 22, 22 };

    /**
     * 星座：1月20日起为水瓶座，1月19日为摩羯座。月份不在1..12时返回""
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        if (day < CONSTELLATION_START_DAYS[index]) {
            index -= 1;
        }
        if (index < 0) {
            index = 11;
        }
        return CONSTELLATIONS[index];
    }

    /**
     * 超过15个字截断并加“...”
     */
    public static String formatCompanyName(String name) {
        if (name != null && name.length() > 15) {
            return name.substring(0, 15) + "...";
        }
        return name;
    }

    /**
     * Same 15-character rule as company names.
     */
    public static String formatInfoText(String text) {
        return formatCompanyName(text);
    }

    /**
     * Same 15-character rule as company names.
     */
    public static String formatSchoolName(String name) {
        return formatCompanyName(name);
    }
}
