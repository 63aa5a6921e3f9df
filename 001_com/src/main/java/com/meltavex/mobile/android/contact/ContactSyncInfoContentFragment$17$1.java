/*
 * Runs on the handler when the sync starts: sets the sync bar to 1 and shows the status text for
 * 1. The progress ticker counts up from there.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$17$1 implements Runnable {
    private ContactSyncInfoContentFragment$17 listener;

    ContactSyncInfoContentFragment$17$1(ContactSyncInfoContentFragment$17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.syncProgressBar.setProgress(1);
        
        String statusText = this.listener.fragment.resources.getString(2131757155,
            1) + this.listener.fragment.resources.getString(2131757151);
        this.listener.fragment.syncStatusText.setText(statusText);
    }
}
