/*
 * Positive-button click listener that fetches the positive action from the callbacks at click time
 * and runs it, so a null action makes the click throw.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$2 implements DialogInterface.OnClickListener {
    DialogUtils$2(DialogUtils$ShowAlertDialogInterface dialogCallbacks) {
        callbacks = dialogCallbacks;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        callbacks.getPositiveAction();
        callbacks.getPositiveAction().run();
    }

    private DialogUtils$ShowAlertDialogInterface callbacks;
}
