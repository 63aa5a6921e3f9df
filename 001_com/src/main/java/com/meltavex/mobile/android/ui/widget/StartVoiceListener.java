package com.meltavex.mobile.android.ui.widget;

import android.view.View;

/**
 * The voice button: starts voice input, or, while its results show, goes back to the keyboard.
 */
class StartVoiceListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    StartVoiceListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mIsVoiceResultShown) {
            RapidPubActivity.hideVoiceResult(activity);
        } else {
            RapidPubActivity.startVoiceInput(activity);
        }
    }
}
