package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * 输入框页: 回到打字时收起表情面板
 */
final class EmotionPanelCloser {

    static void close(InputEditorActivity activity) {
        if (activity.emotionPanelShown) {
            activity.emotionLayout.setVisibility(View.GONE);
            activity.emotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
            activity.emotionPanelShown = false;
        }
    }

    private EmotionPanelCloser() {
    }
}
