package com.meltavex.mobile.android.ui.comment;

import android.content.DialogInterface;

/**
 * The loading dialog was cancelled with the back key: the "load more" row stops spinning.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final BaseCommentActivity activity;

    public ProgressCancelListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishLoadMore();
    }
}
