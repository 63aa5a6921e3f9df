package com.meltavex.mobile.android.ui.comment;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The password dialog went away: with no password given the protected screen closes.
 */
public class ErrorDismissListener implements DialogInterface.OnDismissListener {

    private final BaseCommentActivity activity;

    public ErrorDismissListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (TextUtils.isEmpty(activity.getPassword())) {
            activity.finish();
        }
    }
}
