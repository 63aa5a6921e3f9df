/*
 * Builds date labels for live trailers and shows the trailer dialog. The day checks format both
 * the timestamp and the reference time as MM月dd日 in the default time zone and compare the strings.
 * formatDate and formatTimeLabel produce the labels LiveTrailerItem stores. showTrailerDialog
 * creates a LiveTrailerDialog, blocks outside-touch dismissal and can block the back key.
 */
package com.meltavex.mobile.android.live.trailer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.trailer.LiveTrailerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LiveTrailerUtils {

    // 根据时间戳，格式化成：今天、MM月dd日
    public static String formatDate(long timestamp) {

        long now = System.currentTimeMillis();

        // Only month and day are compared, so the same date in another year also yields 今天.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        String todayLabel = sdf.format(now);
        String todayLabelIn = sdf.format(timestamp);

        if (todayLabel.equals(todayLabelIn)) {
            return "今天";
        }

        return sdf.format(timestamp);
    }

    // 根据时间戳，格式化成日期加时间，当天的日期显示为今天，举例：今天  12:02 PM
    public static String formatTimeLabel(long timestamp) {
        String timeLabel = "";
        boolean isToday = false;
        // A zero timestamp skips the today check, so it is never labelled 今天, though splitDateTime
        // still formats it.
        if (timestamp != 0) {
            isToday = isToday(timestamp);
        }
        String[] timeSplit = splitDateTime(timestamp);
        // For 2:07 PM on 5 March, the parts are "3 月 05 日" and "02:07 PM", giving "3 月 05 日  02:07
        // PM", or "今天  02:07 PM" when that date is today.
        if (timeSplit.length == 2) {
            if (!TextUtils.isEmpty(timeSplit[0]))
                timeLabel = timeLabel + (isToday ? "今天" : timeSplit[0]);
            if (!TextUtils.isEmpty(timeSplit[1]))
                timeLabel = timeLabel + "  " + timeSplit[1];
        }
        return timeLabel;
    }

    // 分割日期和时间
    public static String[] splitDateTime(long currentTime) {
        Date date = new Date(currentTime);
        // Locale.US makes the a field come out as AM or PM; $ is not a pattern letter, so it
        // appears as a literal separator for the split below.
        SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日$hh:mm a", Locale.US);
        String dateTimeFormat = sdf.format(date);
        // Strips only the month's leading zero, e.g. 03 becomes 3; the day and hour keep theirs.
        if ("0".equals(String.valueOf(dateTimeFormat.charAt(0)))) {
            dateTimeFormat = dateTimeFormat.replaceFirst("0", "");
        }
        // The $ is escaped because split takes a regex, in which $ means end of input.
        return dateTimeFormat.split("\\$");
    }

    // 传入时间戳，返回时间戳是否在今天
    public static boolean isToday(long timestamp) {

        long now = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        String todayLabel = sdf.format(now);
        String todayLabelIn = sdf.format(timestamp);

        if (todayLabel.equals(todayLabelIn)) {
            return true;
        }

        return false;
    }

    // 传入时间戳，返回时间戳是否为明天
    public static boolean isTomorrow(long timestamp) {

        Calendar calendar = Calendar.getInstance();
        // Moves the reference time one day ahead, then applies the same month-and-day string match
        // as isToday.
        calendar.add(Calendar.DATE, 1);
        long now = calendar.getTimeInMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        String todayLabel = sdf.format(now);
        String todayLabelIn = sdf.format(timestamp);

        if (todayLabel.equals(todayLabelIn)) {
            return true;
        }

        return false;
    }

    /**
     * 显示直播预告弹窗
     */
    public static void showTrailerDialog(Activity mActivity, Bundle args, boolean BackKeyEnable, DialogInterface.OnDismissListener l) {
        Dialog dialog = LiveTrailerDialog.create(mActivity, R.style.RenrenConceptDialog, args);
        // Touching outside never dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        if (l != null) {
            dialog.setOnDismissListener(l);
        }

        if (!BackKeyEnable) {
            // Returning true consumes the back key so it cannot close the dialog; other keys
            // return false and get default handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        dialog.show();
    }
}
