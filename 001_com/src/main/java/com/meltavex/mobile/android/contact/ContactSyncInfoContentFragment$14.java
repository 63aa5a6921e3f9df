/*
 * Negative button of the delete dialog: it does nothing, and AlertDialog closes itself after a
 * button click.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

class ContactSyncInfoContentFragment$14 implements DialogInterface.OnClickListener {

    ContactSyncInfoContentFragment$14(ContactSyncInfoContentFragment fragment) {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
