package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.meltavex.mobile.android.base.RenrenApplication;

public class DisplayUtil {
    public static int dpToPx(float f) {
        return (int) (f * RenrenApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static float getScreenRatio(Context ctx) {
        Point point = getScreenSize(ctx);
        return (float) point.y / (float) point.x;
    }

    public static int spToPx(float sp) {
        return (int) ((sp * RenrenApplication.getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5);
    }
}
