package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * 语音按钮: 结果面板开着时回到键盘, 否则开始语音识别
 */
public class VoiceClickListener implements View.OnClickListener {

    private final InputEditorActivity activity;

    public VoiceClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.voiceResultShown) {
            activity.hideVoiceResult();
        } else {
            activity.startVoiceRecognition();
        }
    }
}
