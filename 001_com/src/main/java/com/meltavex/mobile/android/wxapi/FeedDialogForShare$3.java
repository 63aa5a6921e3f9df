/*
 * Send-button handler that picks the share target and then closes the dialog. A non-null session
 * wins first, then a non-null room. With neither set, one contact gets a SINGLE-source send.
 * Several contacts instead start room creation, and the send happens later from the room reply.
 * The keyboard is hidden and the dialog dismissed in every case.
 */
package com.meltavex.mobile.android.wxapi;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;

class FeedDialogForShare$3 implements View.OnClickListener
{
    private FeedDialogForShare dialog;

    FeedDialogForShare$3(FeedDialogForShare dialog)
  {
        this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
        String comment;
        // A null Editable becomes a null comment, which sendShareText treats as having no extra
        // text.
        if (this.dialog.commentEdit.getText() == null)
    comment = null;
        else
        comment = this.dialog.commentEdit.getText().toString();
        if (this.dialog.session != null)
            this.dialog.sendShareText(Long.parseLong(this.dialog.session.sid), this.dialog.session.source, comment);
    else if (this.dialog.room == null)
    {
            // With an empty contact list nothing is sent, but the dialog still closes below.
            if (this.dialog.contacts.size() == 1)
      {
                Contact contact = this.dialog.contacts.get(0);
                this.dialog.sendShareText(Long.parseLong(contact.userId), MessageSource.SINGLE, comment);
      }
                else if (this.dialog.contacts.size() > 1)
                this.dialog.createRoomAndShare();
    }
    else {
            this.dialog.sendShareText(Long.parseLong(this.dialog.room.roomId), MessageSource.GROUP, comment);
    }
        // 隐藏输入法键盘
        if (this.dialog.getCurrentFocus() != null)
    {
            // This also runs when several contacts only started room creation, so the dialog is
            // dismissed before that reply sends the share.
            InputMethodManager imm = (InputMethodManager)this.dialog.mContext.getSystemService("input_method");
            IBinder windowToken = this.dialog.getCurrentFocus().getWindowToken();
      imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }
        this.dialog.dismiss();
  }
}
