/*
 * Click listener that keeps the dialog callbacks but takes no action on click; AlertDialog still
 * dismisses itself after a button click.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$3 implements DialogInterface.OnClickListener {
    DialogUtils$3(DialogUtils$ShowAlertDialogInterface dialogCallbacks) {
        callbacks = dialogCallbacks;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }

    private DialogUtils$ShowAlertDialogInterface callbacks;
}
