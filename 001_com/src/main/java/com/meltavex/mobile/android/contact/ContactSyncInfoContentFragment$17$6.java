/*
 * Handler posted when ContactManager reports onSyncTimeout, which the sync response also sends
 * when a running sync is cancelled. It cancels the 15 s timer, clears syncing, stops the ticker,
 * shows a fixed status string, resets the bar and the start button, and unlocks the delete button
 * and the HQ option.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$17$6 implements Runnable {
    private ContactSyncInfoContentFragment$17 listener;

    ContactSyncInfoContentFragment$17$6(ContactSyncInfoContentFragment$17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(this.listener.fragment.timer != null) {
            this.listener.fragment.timer.cancel();
        }
        this.listener.fragment.syncing = false;
        this.listener.fragment.mHandler.removeCallbacks(this.listener.fragment.progressTicker);
        this.listener.fragment.syncStatusText.setText(this.listener.fragment.resources.getString(2131757152));
        this.listener.fragment.syncProgressBar.setProgress(0);
        this.listener.fragment.startButton.setVisibility(View.VISIBLE);
        this.listener.fragment.setButtonsEnabled(true, true);
    }
}
