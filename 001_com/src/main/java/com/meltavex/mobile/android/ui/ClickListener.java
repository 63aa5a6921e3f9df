package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 点输入框: 收起表情面板并弹出键盘
 */
public class ClickListener implements View.OnClickListener {

    private final InputEditorActivity activity;

    public ClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EmotionPanelCloser.close(activity);
        if (activity.inputMethodManager != null) {
            activity.inputMethodManager.showSoftInput(activity.inputEditor, 0);
        }
    }
}
