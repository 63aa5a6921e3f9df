/*
 * Cancel listener that removes the confirmation dialog, by its id, from the owning activity when
 * the user cancels it.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.DialogInterface;

class DialogUtils$1$2 implements DialogInterface.OnCancelListener {
    private DialogUtils$1 owner;
    DialogUtils$1$2(DialogUtils$1 callbacks) {
        owner = callbacks;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.context.removeDialog(owner.dialogId);
    }
}
