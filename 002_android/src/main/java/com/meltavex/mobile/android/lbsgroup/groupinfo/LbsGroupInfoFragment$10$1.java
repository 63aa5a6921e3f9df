/*
 * Runnable that LbsGroupInfoFragment$10 posts to the UI thread when the server returns a code
 * other than 1. It shows a dialog with the server's summary text and a single negative button.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class LbsGroupInfoFragment$10$1 implements Runnable {
    private String message;
    private LbsGroupInfoFragment$10 ownerResponse;

    LbsGroupInfoFragment$10$1(LbsGroupInfoFragment$10 lbsGroupInfoFragment$10, String str) {
        this.ownerResponse = lbsGroupInfoFragment$10;
        this.message = str;
    }

    @Override
    public void run() {
        // Cancel on outside touch is turned off, so a stray tap does not dismiss the message.
        new RenrenConceptDialog.Builder(this.ownerResponse.ownerFragment.activity).setMessage(this.message).setNegativeButton(2131296342, new LbsGroupInfoFragment$10$1$1(this)).setCanceledOnTouchOutside(false).create().show();
    }
}
