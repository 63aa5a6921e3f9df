package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 语音结果面板的重试: 再做一次语音识别
 */
public class RetryClickListener implements View.OnClickListener {

    private final InputEditorActivity activity;

    public RetryClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVoiceRecognition();
    }
}
