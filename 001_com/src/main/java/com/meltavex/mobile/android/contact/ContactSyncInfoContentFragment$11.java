/*
 * Negative button of the HQ photo confirm dialog: turns useHqPhoto off and unchecks the box, so
 * the checkbox and the flag stay in step.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

class ContactSyncInfoContentFragment$11 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$11(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.useHqPhoto = false;
        this.fragment.hqCheckBox.setChecked(false);
    }
}
