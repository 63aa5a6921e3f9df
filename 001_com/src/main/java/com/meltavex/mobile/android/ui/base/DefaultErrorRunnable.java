package com.meltavex.mobile.android.ui.base;

import android.widget.Toast;

import com.meltavex.mobile.android.R;

/**
 * Shows the generic network error toast, for failures that carry no message of their own; post
 * it to the UI thread.
 */
class DefaultErrorRunnable implements Runnable {
    private BaseActivity activity;

    DefaultErrorRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity, activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
    }
}
