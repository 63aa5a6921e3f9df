/*
 * Hands every touch event to an IOnTouchArea callback while that callback reports touch as
 * enabled. In that case it consumes the event; otherwise the default View handling runs.
 * setOnTouchArea replaces the callback, and null turns this off.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 包裹了点击点击的监听view
 *
 */
public class VideoClickLayerView extends View {
    private IOnTouchArea touchArea;

    public VideoClickLayerView(Context context) {
        super(context);
    }

    public VideoClickLayerView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoClickLayerView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for each MotionEvent, not just taps, so a single gesture can call onTouched several
        // times.
        if (touchArea != null && touchArea.isTouchEnabled()) {
            touchArea.onTouched();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface IOnTouchArea {
        boolean isTouchEnabled();

        void onTouched();
    }

    public void setOnTouchArea(IOnTouchArea touchArea) {
        this.touchArea = touchArea;
    }
}
