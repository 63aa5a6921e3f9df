/*
 * Click listener that passes a click on to onValidClick only when more than a second has passed
 * since the last click it passed on.
 */
package com.meltavex.mobile.android.video.edit.util;

import android.view.View;

import java.util.Calendar;

/**
 * 防止多次点击事件
 * 一秒之内的多次点击只算一次点击事件
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {


    private static int clickInterval = 1000;
    private long lastClickTime = 0L;

    protected abstract void onValidClick();

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Ignored clicks do not reset the timer.
        if (currentTime - lastClickTime > clickInterval) {
            lastClickTime = currentTime;
            onValidClick();
        }
    }

}
