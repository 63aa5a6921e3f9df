/*
 * Cancel handler of the HQ photo confirm dialog: cancelling it, for example with the back key,
 * counts as declining and undoes the check as the negative button does.
 */
package com.meltavex.mobile.android.contact;

import android.content.DialogInterface;

class ContactSyncInfoContentFragment$13 implements DialogInterface.OnCancelListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$13(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.useHqPhoto = false;
        this.fragment.hqCheckBox.setChecked(false);
    }
}
