/*
 * Send button handler. It starts one of three send paths, hides the keyboard and dismisses the
 * dialog. Unless sending silently, it then opens a third-app share dialog with the saved extras.
 */
package com.meltavex.mobile.android.wxapi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

class CommonDialogForShare$3 implements View.OnClickListener {
    private CommonDialogForShare dialog;

    CommonDialogForShare$3(CommonDialogForShare share) {
        this.dialog = share;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str = null;
        String text = this.dialog.messageInput.getText() == null ? null : this.dialog.messageInput.getText().toString();
        // Multi-contact shares first create a group room and send once it exists. Otherwise a
        // normal dialog uses the $8 chain, which can also upload media, and a silent one uses the
        // $7 chain.
        if (this.dialog.shareData.isMultiContact) {
            this.dialog.sendToNewRoom();
        } else if (!this.dialog.silentSend) {
            CommonDialogForShare share = this.dialog;
            long j = this.dialog.shareData.targetId;
            MessageSource messageSource = this.dialog.shareData.source;
            if (text != null) {
                str = text;
            }
            share.sendShareMessageAsync(j, messageSource, str);
        } else {
            this.dialog.sendShareMessage(this.dialog.shareData.targetId, this.dialog.shareData.source, text);
        }
        if (this.dialog.getCurrentFocus() != null) {
            ((InputMethodManager) this.dialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.dialog.getCurrentFocus().getWindowToken(), 2);
        }
        this.dialog.dismiss();
        // silentSend is set only by the one-argument constructor, and that constructor never sets
        // extras.
        if (!this.dialog.silentSend) {
            new ThirdAppDialogForShare(this.dialog.mActivity, this.dialog.extras).show();
        }
    }
}
