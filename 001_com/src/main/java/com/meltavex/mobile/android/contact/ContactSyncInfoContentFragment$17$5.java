/*
 * Error handler posted by the progress listener: stops the ticker, zeroes the bar, clears syncing,
 * shows the start button again and re-enables the delete button and the HQ option. The status text
 * is left as it was.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$17$5 implements Runnable {
    private ContactSyncInfoContentFragment$17 listener;

    ContactSyncInfoContentFragment$17$5(ContactSyncInfoContentFragment$17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
            this.listener.fragment.mHandler.removeCallbacks(this.listener.fragment.progressTicker);
            // syncing is cleared only inside this null check on the bar.
            if (this.listener.fragment.syncProgressBar != null) {
                this.listener.fragment.syncProgressBar.setProgress(0);
                if (this.listener.fragment.syncing)
                    this.listener.fragment.syncing = false;
            }
            this.listener.fragment.startButton.setVisibility(View.VISIBLE);
            this.listener.fragment.setButtonsEnabled(true, true);
    }
}
