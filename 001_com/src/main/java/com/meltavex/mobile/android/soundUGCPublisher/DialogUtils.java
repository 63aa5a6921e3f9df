package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogUtils {
    private String TAG;

    public DialogUtils() {
    }

    /**
     * Builds the confirm-cancel dialog. dialogId must match the id the activity used, so that
     * removeDialog drops that managed dialog when it closes.
     */
    private static Dialog showAlertDialog(Activity context, int dialogId, DialogUtils$onAction action) {
        Dialog d = buildAlertDialog(context, new DialogUtils$1(context, dialogId, action));
        return d;
    }

    /**
     * Only non-null title, message and button texts are applied, so callbacks hide a button by
     * returning null for its text.
     */
    private static Dialog buildAlertDialog(Activity context, DialogUtils$ShowAlertDialogInterface callbacks) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (callbacks.getTitle() != null) {
            dialogBuilder.setTitle(callbacks.getTitle());
        }
        if (callbacks.getMessage() != null) {
            dialogBuilder.setMessage(callbacks.getMessage());
        }
        if (callbacks.getPositiveButtonText() != null) {
            dialogBuilder.setPositiveButton(callbacks.getPositiveButtonText(), new DialogUtils$2(callbacks));
        }
        if (callbacks.getNegativeButtonText() != null) {
            dialogBuilder.setNegativeButton(callbacks.getNegativeButtonText(), new DialogUtils$4(callbacks));
        }

        context.getLayoutInflater();
        Dialog dialog = dialogBuilder.create();
        callbacks.getCancelListener();

        // A cancel, such as the back key, is forwarded to the callbacks' cancel listener, which is
        // fetched afresh on each cancel.
        dialog.setOnCancelListener(new DialogUtils$5(callbacks));
        // Touching outside does not dismiss, so the dialog closes only through a button or a
        // cancel.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
