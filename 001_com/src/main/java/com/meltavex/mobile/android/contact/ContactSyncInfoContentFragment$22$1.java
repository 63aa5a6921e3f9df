/*
 * Posted on timeout when the sync bar exists: shows the start button again and resets the sync bar
 * to 0.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

class ContactSyncInfoContentFragment$22$1 implements Runnable {
    private ContactSyncInfoContentFragment$22 task;

    ContactSyncInfoContentFragment$22$1(ContactSyncInfoContentFragment$22 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.startButton.setVisibility(View.VISIBLE);
        this.task.fragment.syncProgressBar.setProgress(0);
    }
}
