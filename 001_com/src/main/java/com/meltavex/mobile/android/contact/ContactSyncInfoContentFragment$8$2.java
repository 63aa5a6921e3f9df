package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$8$2 implements Runnable {
    private ContactSyncInfoContentFragment$8 clickListener;

    ContactSyncInfoContentFragment$8$2(ContactSyncInfoContentFragment$8 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // This unlocks the delete button and the HQ option, locked while the sync ran. The start
        // button was only hidden, and the runnable posted before this one shows it again.
        this.clickListener.fragment.setButtonsEnabled(true, true);
    }
}
