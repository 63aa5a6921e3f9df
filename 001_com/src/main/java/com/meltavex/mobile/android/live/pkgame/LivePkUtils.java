/*
 * Formats PK times: formatTime gives zero-padded mm:ss, and formatPkCountdown wraps that in a
 * styled "剩余 " label.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class LivePkUtils {
    public static SpannableStringBuilder formatPkCountdown(int countDownTime) {
        // Zero gets fixed time-up text instead of 00:00.
        if (countDownTime == 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder("PK时间到");
            builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 5, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(13, true), 5, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
        String time = formatTime(countDownTime);
        String color = "#ffffff";

        // At thirty seconds or less the time switches to the second colour.
        if (countDownTime <= 30) {
            color = "#ffd900";
        }

        // The prefix is three characters including the space, so the time starts at index 3. The
        // prefix is small and translucent, and the time is bold italic at 13 sp. For 25 the result
        // is "剩余 00:25" in #ffd900.
        SpannableStringBuilder builder = new SpannableStringBuilder("剩余 ");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#80ffffff")), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(10, true), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(time);
        builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 3, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 3, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(13, true), 3, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String formatTime(int timeLeft) {
        // Minutes and seconds are each padded to two digits: 125 gives "02:05". Minutes are not
        // capped, so 3600 gives "60:00".
        int min = timeLeft / 60;
        String minText = min + "";

        int sec = timeLeft % 60;
        String secText = sec + "";

        if (min < 10) {
            minText = "0" + min;
        }
        if (sec < 10) {
            secText = "0" + sec;
        }
        return minText + ":" + secText;
    }
}
