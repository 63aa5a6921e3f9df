/*
 * Posted by startSync: disables the delete button, the HQ row and the HQ checkbox, and greys the
 * HQ label while the sync runs.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$16 implements Runnable {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$16(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        this.fragment.setButtonsEnabled(true, false);
    }
}
