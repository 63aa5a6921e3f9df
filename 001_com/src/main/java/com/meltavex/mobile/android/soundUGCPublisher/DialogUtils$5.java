/*
 * Cancel listener that passes the cancel event on to the listener from getCancelListener, fetched
 * anew on each cancel, which must not be null.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.DialogInterface;

final class DialogUtils$5 implements DialogInterface.OnCancelListener {
    DialogUtils$5(DialogUtils$ShowAlertDialogInterface dialogCallbacks) {
        callbacks = dialogCallbacks;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callbacks.getCancelListener().onCancel(dialog);
    }

    private DialogUtils$ShowAlertDialogInterface callbacks;
}
