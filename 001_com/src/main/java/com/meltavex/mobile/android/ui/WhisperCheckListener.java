package com.meltavex.mobile.android.ui;

import android.widget.CompoundButton;

/**
 * 悄悄话勾选变化: 记下状态, 并重新决定@按钮是否可用(内容信息还没到时不动)
 */
public class WhisperCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final InputEditorActivity activity;

    public WhisperCheckListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.whisperState == -1) {
            return;
        }
        activity.whisperState = isChecked ? 1 : 0;
        AtButtonState.update(activity);
    }
}
