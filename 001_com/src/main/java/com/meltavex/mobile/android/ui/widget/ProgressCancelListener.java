package com.meltavex.mobile.android.ui.widget;

import android.content.DialogInterface;

/**
 * The publish progress was cancelled: the composer may publish again.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final RapidPubActivity activity;

    ProgressCancelListener(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.mIsPublishing = false;
        activity.mIsEnabled.set(true);
    }
}
