package com.meltavex.mobile.android.video.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历日期：由公历 Calendar 换算（系统 ICU 的 ChineseCalendar）。
 */
public class Lunar {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int cycleYear; // 1..60
    private final int month;     // 1..12
    private final boolean leapMonth;
    private final int day;       // 1..30

    public Lunar(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar(calendar.getTimeZone() == null
                ? android.icu.util.TimeZone.getDefault()
                : android.icu.util.TimeZone.getTimeZone(calendar.getTimeZone().getID()));
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        cycleYear = chinese.get(ChineseCalendar.YEAR);
        month = chinese.get(ChineseCalendar.MONTH) + 1;
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /** 干支纪年，如 丙申 */
    public String getCyclicalYear() {
        int index = cycleYear - 1;
        return GAN[index % 10] + ZHI[index % 12];
    }

    /** 农历月日，如 腊月初八 */
    public String getLunarDate() {
        return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月" + getDayText();
    }

    /** 完整农历，如 丙申年腊月初八 */
    public String getLunarDateText() {
        return getCyclicalYear() + "年" + getLunarDate();
    }

    private String getDayText() {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }
}
