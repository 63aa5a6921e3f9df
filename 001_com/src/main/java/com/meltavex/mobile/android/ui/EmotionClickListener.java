package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * 表情按钮: 打开表情面板(收起键盘), 再点回到键盘
 */
public class EmotionClickListener implements View.OnClickListener {

    private final InputEditorActivity activity;

    public EmotionClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emotionPanelShown) {
            EmotionPanelCloser.close(activity);
            activity.inputMethodManager.showSoftInput(activity.inputEditor, 0);
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditor.getWindowToken(), 0);
            activity.emotionLayout.setVisibility(View.VISIBLE);
            activity.emotionButton.setBackgroundResource(R.drawable.keyboard);
            activity.emotionPanelShown = true;
        }
    }
}
