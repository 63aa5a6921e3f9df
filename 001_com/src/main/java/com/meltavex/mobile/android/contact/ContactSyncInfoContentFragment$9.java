/*
 * Negative button of the start-sync dialog: only dismisses it, so no sync starts and the reused
 * dialog can be shown again.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

class ContactSyncInfoContentFragment$9 implements DialogInterface.OnClickListener {
    ContactSyncInfoContentFragment$9(ContactSyncInfoContentFragment fragment) {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
