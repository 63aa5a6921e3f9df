/*
 * Positive button of the HQ photo confirm dialog: it does nothing, so the checked box and the
 * useHqPhoto value set by the check listener stay.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

class ContactSyncInfoContentFragment$12 implements DialogInterface.OnClickListener {
    ContactSyncInfoContentFragment$12(ContactSyncInfoContentFragment fragment) {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
