/*
 * Runs when the delete listener reports its total. It sets the delete bar's max to that count,
 * keeps the count in deleteMax for the finish step, and shows the status text at 0.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$20$1 implements Runnable {
    ContactSyncInfoContentFragment$20$1(ContactSyncInfoContentFragment$20 listener,
            int total) {
        this.listener = listener;
        this.total = total;
    }
    @Override
    public void run() {
        this.listener.fragment.deleteProgressBar.setMax(total);
        this.listener.fragment.deleteMax = total;
        String content = this.listener.fragment.resources.getString(2131757146, 0)
                + this.listener.fragment.resources.getString(2131757151);
        this.listener.fragment.deleteStatusText.setText(content);
    }
    
    private int total;
    private ContactSyncInfoContentFragment$20 listener;
}
