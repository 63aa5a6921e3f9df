/*
 * Runs once ContactManager reports that contacts are loaded: stops the progress ticker and jumps
 * the bar and text to 30, the end of the loading phase, whatever value the ticker had reached.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$17$2 implements Runnable {
    private ContactSyncInfoContentFragment$17 listener;

    ContactSyncInfoContentFragment$17$2(ContactSyncInfoContentFragment$17 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.mHandler.removeCallbacks(this.listener.fragment.progressTicker);
        this.listener.fragment.syncProgressBar.setProgress(30);
        String statusText = this.listener.fragment.resources.getString(2131757155,
                30) + this.listener.fragment.resources.getString(2131757151);
        this.listener.fragment.syncStatusText.setText(statusText);
    }
}
