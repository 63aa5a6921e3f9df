package com.meltavex.mobile.android.ui.photo;

import android.content.DialogInterface;

/**
 * The album password was given in the photo viewer: the photos load again with it.
 */
public class PasswordConfirmListener implements DialogInterface.OnClickListener {

    private final PhotoNew activity;

    public PasswordConfirmListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.password = activity.passwordDialog.getPassword();
        activity.bindLocationService();
    }
}
