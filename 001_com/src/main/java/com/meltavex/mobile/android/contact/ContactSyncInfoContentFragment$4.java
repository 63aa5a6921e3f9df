/*
 * Click handler of the start button: opens the start-sync confirm dialog, whose positive button is
 * the only path that starts the sync.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$4 implements View.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$4(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        this.fragment.showStartDialog();
    }
}
