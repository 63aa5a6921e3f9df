/*
 * Maps a per-contact sync update onto the 30–100 part of the bar, on the handler's thread.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$17$3 implements Runnable {
    ContactSyncInfoContentFragment$17$3(ContactSyncInfoContentFragment$17 listener,
            int progress, int total) {
        this.listener = listener;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        // Synced contacts fill the last 70 points. For progress 5 of total 20: 500/20 = 25, times
        // 0.7 gives 17.5, plus 30 gives 47.5, which the cast cuts to 47.
        int displayProgress = (int) (30 + (((float) (progress * 100)) / total) * 0.7f);
        
        // The clamp keeps the bar at 100 at most, even if progress is larger than total.
        if (displayProgress >= 100) {
            displayProgress = 100;
        }
        
        // Any value above 30 means real progress arrived, so the 15 s timer armed at 30 is
        // cancelled and can no longer reset the screen.
        if (displayProgress > 30 && this.listener.fragment.timer != null) {
            this.listener.fragment.timer.cancel();
        }

        this.listener.fragment.syncProgressBar.setProgress(displayProgress);

        String statusText = this.listener.fragment.resources.getString(2131757155,
                displayProgress) + this.listener.fragment.resources.getString(2131757151);

        this.listener.fragment.syncStatusText.setText(statusText);
    }
    
    private int progress;
    private int total;
    private ContactSyncInfoContentFragment$17 listener;
}
