/*
 * Posted when the user confirms cancelling a sync and the bar exists: shows the start button again
 * and resets the sync bar to 0.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$8$1 implements Runnable {
    private ContactSyncInfoContentFragment$8 clickListener;

    ContactSyncInfoContentFragment$8$1(ContactSyncInfoContentFragment$8 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.startButton.setVisibility(View.VISIBLE);
        this.clickListener.fragment.syncProgressBar.setProgress(0);
    }
}
