/*
 * Click handler of the delete button: opens a new delete confirm dialog each time; only its
 * positive button starts the delete.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$5 implements View.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$5(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        this.fragment.showDeleteDialog();
    }
}
