/*
 * Shows a message as a short toast on the given activity; BaseActivity posts it through
 * runOnUiThread for service errors.
 */
package com.meltavex.mobile.android.ui.base;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private BaseActivity activity;
    private String message;

    ToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
