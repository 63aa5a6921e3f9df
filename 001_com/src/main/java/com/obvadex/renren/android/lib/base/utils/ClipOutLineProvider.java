package com.obvadex.renren.android.lib.base.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 按圆角裁剪 View 的轮廓
 */
public class ClipOutLineProvider extends ViewOutlineProvider {

    private final float radius;

    public ClipOutLineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }

    /** 给 view 设圆角, radiusDp 为 dp */
    public static void setViewRadius(View view, int radiusDp) {
        if (view == null) {
            return;
        }
        float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ClipOutLineProvider(radius));
        view.setClipToOutline(true);
    }
}
