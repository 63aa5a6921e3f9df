package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the password of a protected album, photo or blog. The dialog shows as soon as it is
 * made; the confirm listener reads the typed text through getPassword().
 */
public class PasswordDialog {

    private AlertDialog dialog;

    private EditText input;

    private DialogInterface.OnClickListener confirmListener;

    public PasswordDialog(Activity activity, String title) {
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, this::onConfirm)
                .setNegativeButton(android.R.string.cancel, this::onNegative)
                .create();
        dialog.show();
    }

    private void onConfirm(DialogInterface d, int which) {
        if (confirmListener != null) {
            confirmListener.onClick(d, which);
        }
    }

    private void onNegative(DialogInterface d, int which) {
        d.cancel();
    }

    public void setConfirmListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        setConfirmListener(listener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public String getPassword() {
        return input.getText().toString();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
