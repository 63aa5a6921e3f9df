package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$17$4 implements Runnable {
    private ContactSyncInfoContentFragment$17 listener;

    ContactSyncInfoContentFragment$17$4(ContactSyncInfoContentFragment$17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The done text stays, but the bar returns to 0 for a later run. syncing is cleared and
        // the delete button and the HQ option, locked while the sync ran, are unlocked.
        this.listener.fragment.syncProgressBar.setProgress(100);
        this.listener.fragment.syncStatusText.setText(this.listener.fragment.resources.getString(2131757153));
        this.listener.fragment.startButton.setVisibility(View.VISIBLE);
        this.listener.fragment.syncProgressBar.setProgress(0);
        this.listener.fragment.syncing = false;
        this.listener.fragment.setButtonsEnabled(true, true);
    }
}
