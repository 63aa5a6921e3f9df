/*
 * Worker thread for startDelete: calls deleteContacts with the listener so the deletion runs off
 * the UI thread. Updates come back through the listener's handler posts.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$21 extends Thread {
    ContactSyncInfoContentFragment$21(ContactSyncInfoContentFragment fragment, ContactManager.ContactDeleInfoProgressListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void run() {
        fragment.contactManager.deleteContacts(listener);
    }
    
    private ContactSyncInfoContentFragment fragment;
    private ContactManager.ContactDeleInfoProgressListener listener;
}
