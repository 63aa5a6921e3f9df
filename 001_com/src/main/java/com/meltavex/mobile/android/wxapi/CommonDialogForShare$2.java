/*
 * Cancel button handler: it hides the soft keyboard from the focused view, if there is one, and
 * then dismisses the dialog without sending.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommonDialogForShare$2 implements View.OnClickListener {
    private CommonDialogForShare dialog;

    CommonDialogForShare$2(CommonDialogForShare share) {
        this.dialog = share;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no focused view there is no window token to pass, so the keyboard call is skipped.
        if (dialog.getCurrentFocus() != null) {
            ((InputMethodManager) dialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 2);
        }
        dialog.dismiss();
    }
}
