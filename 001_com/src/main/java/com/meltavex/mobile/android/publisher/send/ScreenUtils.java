package com.meltavex.mobile.android.publisher.send;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the display in pixels, for popups and panels that fill the screen.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
