/*
 * Converts weekday and hour settings between stored strings and Chinese display text, and reads
 * calendar fields out of timestamps. Weekday strings hold comma-separated indices, 0 for Monday up
 * to 6 for Sunday. formartEditSkillDate parses them into seven flags and
 * formartEditSkillDate2String turns those flags into text, while the two time methods do the same
 * for a start,end hour pair. The timestamp readers accept seconds or milliseconds, and the
 * getWeek* helpers pass the current time plus whole 24-hour steps to dayForWeek.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccompanyPlayDateUtils {

    private AccompanyPlayDateUtils() {
    }

    /**
     * Creates the shared instance on the first call; the null test is repeated under the class
     * lock so threads racing past the first test construct only one.
     */
    public static AccompanyPlayDateUtils getInstance() {
        if(instance == null) {
            synchronized (AccompanyPlayDateUtils.class) {
                if (instance == null) {
                    instance = new AccompanyPlayDateUtils();
                }
            }
        }
        return instance;
    }

    private static AccompanyPlayDateUtils instance;

    /**
     * Maps Calendar's Sunday-first numbering onto the Monday-first label array: Monday (2) becomes
     * 1 and reads weeks[0], while Sunday (1) becomes 7 and reads weeks[6]. The day is taken in the
     * default time zone.
     */
    public String dayForWeek(Date date) {
        String[] weeks = {"周一","周二","周三","周四","周五","周六","周日"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        if(week != Calendar.SUNDAY){
            week = week-1;
        }else{
            week = 7;
        }
        return weeks[week-1];
    }


    /**
     * Returns seven flags, Monday first, all false for empty input. Tokens that aren't integers
     * are logged and skipped, and indices above 6 are ignored, so "0,2,9" sets only Monday and
     * Wednesday.
     */
    public Boolean[] formartEditSkillDate(String str) {
        Boolean[] booleans = {false,false,false,false,false,false,false};
        if(TextUtils.isEmpty(str)) {
            return booleans;
        }
        String[] day = str.split(",");
        for(String day1 : day) {
            int index = -1;
            try {
                index = Integer.parseInt(day1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if(index != -1) {
                if(index <= 6) {
                    booleans[index] = true;
                }
            }
        }
        return booleans;
    }

    /**
     * 默认时间为0点到24点
     * @param str
     * @return
     */
    public String[] formartEditSkillTime(String str) {
        // Non-empty input is split as stored, with no check that it holds exactly two numbers;
        // formartEditSkillTime2String returns an empty string when it doesn't.
        String[] time = {"0","24"};
        if(TextUtils.isEmpty(str)) {
            return time;
        }
        return str.split(",");
    }

    /**
     * start and end are the first and last set days. When they differ and every day between them
     * is set, the result is one range such as "周一至周三". Otherwise the span is cut at each unset
     * day: groups of three or more days collapse into a range, shorter groups are listed day by
     * day, and all parts are joined by "、". Example: Mon, Tue, Wed, Fri gives "周一至周三、周五". With no
     * day set, start and end stay 0 and the result is empty.
     */
    public String formartEditSkillDate2String(Boolean[] bls) {
        String[] dayNames = {"周一","周二","周三","周四","周五","周六","周日"};
        int start = 0, end = 0;
        for (int i = 0; i < bls.length; i++) {
            if (bls[i]) {
                start = i;
                break;
            }
        }

        for (int i = bls.length - 1; i > 0; i--) {
            if (bls[i]) {
                end = i;
                break;
            }
        }
        boolean isOneDay = false;

        if (start != end) {
            isOneDay = true;
        }

        for (int i = start; i <= end; i++) {
            if (!bls[i]) {
                isOneDay = false;
                break;
            }
        }

        List<List<String>> lists = new ArrayList<>();
        List<String> temp = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (bls[i]) {
                temp.add(dayNames[i]);
            }
            // An unset day closes the current group; that group may be empty, and then it adds
            // nothing to the text.
            if (!bls[i] || i == end) {
                lists.add(temp);
                temp = new ArrayList<>();
            }
        }

        if (isOneDay) {
            return dayNames[start] + "至" + dayNames[end];
        } else {
            String temps = "";
            for (List<String> strings : lists) {
                if (strings.size() > 2) {
                    if (!TextUtils.isEmpty(temps)) {
                        temps = temps + "、" + strings.get(0) + "至" + strings.get(strings.size() - 1);
                    } else {
                        temps = strings.get(0) + "至" + strings.get(strings.size() - 1);
                    }
                } else {
                    for (String theString : strings) {
                        if (!TextUtils.isEmpty(temps)) {
                            temps = temps + "、" + theString;
                        } else {
                            temps = theString;
                        }
                    }
                }
            }
            return temps;
        }
    }

    /**
     * Needs exactly two hour strings, else returns empty, and a value that fails to parse stays 0.
     * Single digits are zero-padded, so 9 becomes "09:00". Equal hours, or 0 to 24, read as all
     * day. An end before the start marks the next day: 22 and 6 give "22:00~次日06:00", while
     * {"9","18"} gives "09:00~18:00".
     */
    public String formartEditSkillTime2String(String[] str) {
        if (str.length != 2) {
            return "";
        }
        String startTime = "", endTime = "";
        int startint = 0, endint = 0;
        try {
            startint = Integer.parseInt(str[0]);
            endint = Integer.parseInt(str[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        startTime = startint < 10 ? "0" + startint + ":00" : startint + ":00";
        endTime = endint < 10 ? "0" + endint + ":00" : endint + ":00";

        if (startint == endint) {
            //一天
            return "全天";
        } else if (endint < startint) {
            //第二天
            return startTime + "~次日" + endTime;
        } else if (startint == 0 && endint == 24) {
            return "全天";
        } else {
            return startTime + "~" + endTime;
        }
    }

    /**
     * Values of ten digits or fewer are taken as seconds and scaled to milliseconds. A scaled
     * value has 13 digits, so getStringDate doesn't scale it a second time.
     */
    public int getIntYear(long time) {
        if(String.valueOf(time).length()<=10){
            time = time*1000;
        }
        String year = getStringDate(time,"yyyy");
        if(TextUtils.isEmpty(year)) {
            return 0;
        }
        return Integer.parseInt(year);
    }

    public int getIntMonth(long time){
        if(String.valueOf(time).length()<=10){
            time = time*1000;
        }
        String month = getStringDate(time,"MM");
        if(TextUtils.isEmpty(month)) {
            return 0;
        }
        return Integer.parseInt(month);
    }

    public int getIntDay(long time){
        if(String.valueOf(time).length()<=10){
            time = time*1000;
        }
        String day = getStringDate(time,"dd");
        if(TextUtils.isEmpty(day)) {
            return 0;
        }
        return Integer.parseInt(day);
    }

    public int getIntHour(long time){
        if(String.valueOf(time).length()<=10){
            time = time*1000;
        }
        String day = getStringDate(time,"HH");
        if(TextUtils.isEmpty(day)) {
            return 0;
        }
        return Integer.parseInt(day);
    }

    public int getIntMinute(long time){
        if(String.valueOf(time).length()<=10){
            time = time*1000;
        }
        String day = getStringDate(time,"mm");
        if(TextUtils.isEmpty(day)) {
            return 0;
        }
        return Integer.parseInt(day);
    }

    /**
     * Formats with the given SimpleDateFormat pattern in the default locale and time zone; the
     * seconds check here lets callers pass either unit directly.
     */
    public String getStringDate(long currentTime, String formatType) {
        if(String.valueOf(currentTime).length()<=10){
            currentTime = currentTime*1000;
        }
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat(formatType, Locale.getDefault());
        String dateString = formatter.format(date);
        return dateString;
    }

    public long getNowTime() {
        return System.currentTimeMillis();
    }

    public String getWeekByToday() {
        Date date = new Date();
        date.setTime(getNowTime());
        return dayForWeek(date);
    }

    public String getWeekByTomorrow() {
        Date date = new Date();
        date.setTime(getNowTime() + 24*60*60*1000);
        return dayForWeek(date);
    }

    public String getWeekDayAfterTomorrow() {
        Date date = new Date();
        date.setTime(getNowTime() + 24*60*60*1000*2);
        return dayForWeek(date);
    }
}
