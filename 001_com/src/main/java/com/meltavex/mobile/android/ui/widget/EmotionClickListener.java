package com.meltavex.mobile.android.ui.widget;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * The emotion button: shows the emotion panel in place of the keyboard, or hides it again.
 */
class EmotionClickListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    EmotionClickListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mIsEmotionShown) {
            activity.mEmotionLayout.setVisibility(View.GONE);
            activity.mEmotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
            activity.mIsEmotionShown = false;
            if (!activity.mIsSimple) {
                activity.mOriginLayout.setVisibility(View.VISIBLE);
            }
            activity.mEditText.requestFocus();
            activity.mInputMethodManager.showSoftInput(activity.mEditText, 0);
        } else {
            activity.mInputMethodManager.hideSoftInputFromWindow(activity.mEditText.getWindowToken(), 0);
            if (activity.mIsVoiceResultShown) {
                RapidPubActivity.hideVoiceResult(activity);
                activity.mInputMethodManager.hideSoftInputFromWindow(activity.mEditText.getWindowToken(), 0);
            }
            activity.mEmotionLayout.setVisibility(View.VISIBLE);
            activity.mEmotionButton.setBackgroundResource(R.drawable.keyboard);
            activity.mIsEmotionShown = true;
            activity.mOriginLayout.setVisibility(View.GONE);
        }
    }
}
