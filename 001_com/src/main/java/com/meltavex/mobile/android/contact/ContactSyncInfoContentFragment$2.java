/*
 * Check listener of the HQ checkbox: copies the state into useHqPhoto and asks for confirmation
 * only when the box is checked. Declining or cancelling that dialog unchecks the box again.
 */
package com.meltavex.mobile.android.contact;

import android.widget.CompoundButton;

class ContactSyncInfoContentFragment$2 implements CompoundButton.OnCheckedChangeListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$2(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        this.fragment.useHqPhoto = isChecked;
        
        if (isChecked) {

            this.fragment.showHqConfirmDialog();
        }
    }
}
