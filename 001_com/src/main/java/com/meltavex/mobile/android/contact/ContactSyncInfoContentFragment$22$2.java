/*
 * Posted last on timeout: re-enables the delete button, the HQ row and the checkbox, and restores
 * the label colour.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$22$2 implements Runnable {
    private ContactSyncInfoContentFragment$22 task;

    ContactSyncInfoContentFragment$22$2(ContactSyncInfoContentFragment$22 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.setButtonsEnabled(true, true);
    }
}
