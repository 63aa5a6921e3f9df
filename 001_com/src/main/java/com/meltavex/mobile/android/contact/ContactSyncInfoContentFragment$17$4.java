package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$17$4 implements Runnable {
    private ContactSyncInfoContentFragment$17 listener;

    ContactSyncInfoContentFragment$17$4(ContactSyncInfoContentFragment$17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The done text stays, but the bar returns to 0 for a later run. syncing and the button
        // lock are not changed here.
        this.listener.fragment.syncProgressBar.setProgress(100);
        this.listener.fragment.syncStatusText.setText(this.listener.fragment.resources.getString(2131757153));
        this.listener.fragment.startButton.setVisibility(View.VISIBLE);
        this.listener.fragment.syncProgressBar.setProgress(0);
    }
}
