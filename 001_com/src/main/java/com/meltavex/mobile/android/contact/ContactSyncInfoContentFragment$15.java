/*
 * Positive button of the delete dialog: hides the delete button and starts the delete. The
 * deletion itself runs on a background thread, and the finish step shows the button again.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;
import android.view.View;

class ContactSyncInfoContentFragment$15 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$15(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.deleteButton.setVisibility(View.INVISIBLE);
        this.fragment.startDelete();
    }
}
