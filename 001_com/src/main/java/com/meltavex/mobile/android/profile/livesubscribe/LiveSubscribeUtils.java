/*
 * Writes a day label and a time into a TextView, with only the time styled. setMinutesText splits
 * a minute count into hours and minutes, pads both, picks the day label and passes them to
 * applyTimeSpan. applyTimeSpan builds the styled text and sets it on the view. showPreviewTime and
 * applyHourMinuteSpan are thin entry points into the same path.
 */
package com.meltavex.mobile.android.profile.livesubscribe;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class LiveSubscribeUtils {

    /**
     * Two spaces separate day and time, and start/end bound only the time. For "今天" and "20:30"
     * the text is "今天  20:30", and the blue, bold and sized spans cover indices 4 to 9. textSize
     * is read as dp because the span's second argument is true. The returned string carries no
     * spans. If setSpan throws IndexOutOfBoundsException, the view is not updated, but the plain
     * string is still returned.
     */
    public static String applyTimeSpan(final TextView mTime, String currentDay, String currentMinute, int textSize) {
        String value = currentDay + "  ";
        int start = value.length();
        value = value + currentMinute;
        int end = value.length();
        final SpannableStringBuilder builder = new SpannableStringBuilder(value);

        try {
          ForegroundColorSpan bgSpan = new ForegroundColorSpan(Color.parseColor("#0091ff"));
          builder.setSpan(bgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          StyleSpan span = new StyleSpan(Typeface.BOLD);
          builder.setSpan(span, start, end,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          AbsoluteSizeSpan builderSpanTime = new AbsoluteSizeSpan(textSize, true);
          builder.setSpan(builderSpanTime, start, end,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          mTime.setText(builder);
         } catch (IndexOutOfBoundsException e) {
             e.printStackTrace();
         }
        return builder.toString();
    }
    
    public static String applyHourMinuteSpan(final TextView mTime, String currentDay, String currentHour, String currentMinute, int textSize) { 
        String value = currentHour + ":" + currentMinute;
        value = applyTimeSpan(mTime, currentDay, value, textSize);
        return value;
    }
    
    /**
     * Adds a leading zero below 10: 7 gives "07", while 12 stays "12".
     */
    public static String padTwoDigits(int time) {
        String value = String.valueOf(time);
        if (time < 10) {
            value = "0" + value;
        }
        return value;
    }
    
    public static void showPreviewTime(final TextView mTime, int dayTime, int totalMinutes, int textSize) {
        setMinutesText(mTime, dayTime, totalMinutes, textSize);
    }

    /**
     * For totalMinutes 1230, h is 20 and m is 30, giving "20:30". A dayTime of 0 gives the today
     * label, and any other value gives tomorrow.
     */
    public static void setMinutesText(final TextView mTime, int dayTime, int totalMinutes, int textSize) { 
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");      //hh是带0的12小时制              24小时制
        int h =  totalMinutes / 60;
        int m =  totalMinutes % 60;
        String formatMin = padTwoDigits(h) + ":" + padTwoDigits(m);
        LiveSubscribeTime time = new LiveSubscribeTime();
        String day = dayTime == 0 ? "今天" : "明天";
        
        applyTimeSpan(mTime, day, formatMin, textSize);
    }
}
