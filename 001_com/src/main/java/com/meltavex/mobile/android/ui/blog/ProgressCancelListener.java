package com.meltavex.mobile.android.ui.blog;

import android.content.DialogInterface;

/**
 * The loading dialog of the blog screen was cancelled with the back key: the page stops loading.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final BlogContent activity;

    public ProgressCancelListener(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.webView != null) {
            activity.webView.stopLoading();
        }
    }
}
