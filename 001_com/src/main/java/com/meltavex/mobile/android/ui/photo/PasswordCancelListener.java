package com.meltavex.mobile.android.ui.photo;

import android.content.DialogInterface;

/**
 * The album password was refused in the photo viewer: the viewer closes.
 */
public class PasswordCancelListener implements DialogInterface.OnCancelListener {

    private final PhotoNew activity;

    public PasswordCancelListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
