/*
 * Turns a millisecond timestamp into a date label: a today label, a yesterday label, or a
 * yyyy.MM.dd string. It compares the year and day of year of the timestamp with those of the
 * current time.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerUtils {
    public static String formatDateLabel(long milSecond){
        String format = "";
        Date date = new Date(milSecond);
        int srcYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(date));
        // day of year
        int srcDay = Integer.valueOf(new SimpleDateFormat("D").format(date));
        Date curDate = new Date(System.currentTimeMillis());
        int curYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(curDate));
        int curDay = Integer.valueOf(new SimpleDateFormat("D").format(curDate));
        // Across a year boundary only one case counts as yesterday: today is day 1 and the
        // timestamp falls on the last day of the previous year. That day is 366 when that year is
        // a leap year and 365 otherwise.
        if(curYear - srcYear == 1){
            if(curDay == 1){
                int tempDay;
                if(srcYear % 400 == 0){
                    tempDay = 366;
                }else if(srcYear % 4 == 0 && srcYear % 100 != 0){
                    tempDay = 366;
                }else{
                    tempDay = 365;
                }
                if(srcDay == tempDay)
                    format = "昨天";
                else
                    format = "";
            }else{
                format = "";
            }
        }else if(curYear == srcYear){
            if((curDay - srcDay) == 0){
                format = "今天";
            }else if((curDay - srcDay) == 1){
                format = "昨天";
            }else{
                format = "";
            }
        }
        if (TextUtils.isEmpty(format)){
            format = new SimpleDateFormat("yyyy.MM.dd").format(date);
        }
        return format;
    }
}
