package com.meltavex.mobile.android.ui.widget;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * The status box got the focus: the emotion panel and the voice results make way for the
 * keyboard.
 */
class EditFocusListener implements View.OnFocusChangeListener {
    private final RapidPubActivity activity;

    EditFocusListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (activity.mIsEmotionShown) {
            activity.mEmotionLayout.setVisibility(View.GONE);
            activity.mEmotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
            activity.mIsEmotionShown = false;
        }
        if (activity.mIsVoiceResultShown) {
            RapidPubActivity.hideVoiceResult(activity);
        }
    }
}
