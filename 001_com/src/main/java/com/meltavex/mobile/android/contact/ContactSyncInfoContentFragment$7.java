/*
 * Negative button of the cancel-confirm dialog: it does nothing, so the running sync goes on.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$7 implements View.OnClickListener {
    ContactSyncInfoContentFragment$7(ContactSyncInfoContentFragment fragment) {
    }
    
    @Override
    public void onClick(View v) {

    }
}
