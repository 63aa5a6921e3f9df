/*
 * Posted from the sync error path: re-enables the delete button, the HQ row and the checkbox, and
 * restores the label colour.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$18$3 implements Runnable {
    private ContactSyncInfoContentFragment$18 response;

    ContactSyncInfoContentFragment$18$3(ContactSyncInfoContentFragment$18 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        this.response.fragment.setButtonsEnabled(true, true);
    }
}
