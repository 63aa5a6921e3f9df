package com.meltavex.mobile.android.ui.widget;

import android.view.View;

/**
 * Retry under the voice results: asks for voice input again.
 */
class RetryVoiceListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    RetryVoiceListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RapidPubActivity.startVoiceInput(activity);
    }
}
