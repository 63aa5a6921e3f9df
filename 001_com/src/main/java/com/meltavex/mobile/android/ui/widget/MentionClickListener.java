package com.meltavex.mobile.android.ui.widget;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * A tap in the status box: the emotion panel closes and the keyboard comes up.
 */
class MentionClickListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    MentionClickListener(RapidPubActivity activity) {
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
        }
        activity.mInputMethodManager.showSoftInput(activity.mEditText, 0);
    }
}
