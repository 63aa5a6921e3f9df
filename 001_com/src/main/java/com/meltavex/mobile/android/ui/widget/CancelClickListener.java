package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * Cancel: the composer closes without publishing.
 */
class CancelClickListener implements View.OnClickListener {
    private final RapidPubActivity activity;

    CancelClickListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mInputMethodManager.hideSoftInputFromWindow(activity.mEditText.getWindowToken(), 0);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
