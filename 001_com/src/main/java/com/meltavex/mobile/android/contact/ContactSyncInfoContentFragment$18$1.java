/*
 * Runs on its own thread after the sync: passes the contacts that came back with an HQ photo, with
 * the current useHqPhoto value, to importContacts.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$18$1 implements Runnable {
    private ContactSyncInfoContentFragment$18 response;

    ContactSyncInfoContentFragment$18$1(ContactSyncInfoContentFragment$18 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        this.response.fragment.contactManager.importContacts(this.response.fragment.hqContacts, this.response.fragment.useHqPhoto, true);
    }
}
