/*
 * Negative-button click listener that fetches the negative action from the callbacks at click time
 * and runs it, so a null action makes the click throw.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$4 implements DialogInterface.OnClickListener {
    DialogUtils$4(DialogUtils$ShowAlertDialogInterface dialogCallbacks) {
        callbacks = dialogCallbacks;
    }
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        callbacks.getNegativeAction();
        callbacks.getNegativeAction().run();
    }

    private DialogUtils$ShowAlertDialogInterface callbacks;
}
