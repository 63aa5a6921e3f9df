/*
 * Applies one delete progress step on the handler: the bar moves in contact counts, while the text
 * shows a rounded percentage.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$20$2 implements Runnable {
    ContactSyncInfoContentFragment$20$2(ContactSyncInfoContentFragment$20 listener,
            int current, int total) {
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // For 3 of 8 deleted, 300/8 = 37.5 rounds to 38. The bar itself is set to 3, because its
        // max is the total count.
        int progress = Math.round((float) (current * 100) / total);
        String content = this.listener.fragment.resources.getString(2131757146, progress)
                + this.listener.fragment.resources.getString(2131757151);
        this.listener.fragment.deleteStatusText.setText(content);
        this.listener.fragment.deleteProgressBar.setProgress(current);
    }
    
    private int current;
    private int total;
    private ContactSyncInfoContentFragment$20 listener;
}
