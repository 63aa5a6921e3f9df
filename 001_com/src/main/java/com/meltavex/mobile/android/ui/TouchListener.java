package com.meltavex.mobile.android.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点输入框时收起表情面板, 让键盘出来
 */
public class TouchListener implements View.OnTouchListener {

    private final InputEditorActivity activity;

    public TouchListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            EmotionPanelCloser.close(activity);
        }
        return false;
    }
}
