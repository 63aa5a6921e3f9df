package com.meltavex.mobile.android.ui.comment;

import android.content.DialogInterface;

import com.meltavex.mobile.android.ui.PasswordDialog;

/**
 * The password dialog shown when a comment list is protected: the typed password is kept and
 * the list loads again with it.
 */
public class ErrorDialogListener implements DialogInterface.OnClickListener {

    private final BaseCommentActivity activity;
    private final PasswordDialog dialog;

    public ErrorDialogListener(BaseCommentActivity activity, PasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        activity.setPassword(dialog.getPassword());
        activity.refresh(true);
    }
}
