/*
 * Posted by startDelete: disables the start button, the HQ row and the checkbox, and greys the
 * label while contacts are deleted.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$19 implements Runnable {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$19(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.setButtonsEnabled(false, false);
    }
}
