/*
 * Converts dp and sp to pixels using the application context's display metrics, reports screen
 * size and ratio, and reads a font size from laid-out text. dip2px, dipToPx, dp2px and dpToPxInt
 * all delegate to dpToPx, and convertTextSize delegates to spToPx.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.meltavex.mobile.android.base.RenrenApplication;

public class DisplayUtil {
    public static int dpToPx(float f) {
        // Adding 0.5 before the int cast rounds positive values to nearest. For example, 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (f * RenrenApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static float getScreenRatio(Context ctx) {
        Point point = getScreenSize(ctx);
        // Height over width; for example, 1080x2340 gives about 2.17.
        return (float) point.y / (float) point.x;
    }

    /** 字号 sp 换算成像素 */
    public static int convertTextSize(int sp) {
        return spToPx(sp);
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font scale, so the same sp can give different pixels
        // on the same screen.
        return (int) ((sp * RenrenApplication.getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    /** 按界面当前的窗口重新量一遍屏幕尺寸, 记进 Variables */
    public static void measureScreen(android.app.Activity activity) {
        Variables.initScreenMetrics(activity, true);
    }

    /**
     * 排好的文字行所用的字号: 排版结果的第一项是选定的字号(像素), 其后是各行。
     * 没有字号时为 0。
     */
    public static int computeTextSize(String[] lines) {
        // Returns 0 for a null or empty array, a null first entry, or a first entry that is not a
        // number. For example, " 14.7" trims and parses to 14.7, then truncates to 14.
        if (lines == null || lines.length == 0 || lines[0] == null) {
            return 0;
        }
        try {
            return (int) Float.parseFloat(lines[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
