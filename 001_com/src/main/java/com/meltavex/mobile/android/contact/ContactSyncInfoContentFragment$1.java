/*
 * Drives the first 30% of the sync bar while contacts load: each run adds one to the bar, rewrites
 * the status text and reschedules itself on the fragment's handler 600 ms later.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$1 implements Runnable {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$1(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run(){

        int progress = this.fragment.syncProgressBar.getProgress() + 1;
        this.fragment.syncProgressBar.setProgress(progress);

        // The progress value is formatted into one string resource, and a second resource is
        // appended to it.
        String statusText = this.fragment.resources.getString(2131757155,progress) + this.fragment.resources.getString(2131757151);

        this.fragment.syncStatusText.setText(statusText);

        // The next tick is posted before the checks below, so at 30 the removeCallbacks call
        // cancels it. Starting from 1, the bar reaches 30 after 29 ticks, about 17.4 s.
        this.fragment.mHandler.postDelayed(this.fragment.progressTicker, 600);

        // Reaching exactly 30 arms the 15 s timeout timer; only a later per-contact update above
        // 30 cancels it.
        if (this.fragment.syncProgressBar.getProgress() == 30) {
            this.fragment.startTimeoutTimer();
        }

        if (this.fragment.syncProgressBar.getProgress() >= 30) {
            this.fragment.mHandler.removeCallbacks(this.fragment.progressTicker);
        }
    }
}
