package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$8$2 implements Runnable {
    private ContactSyncInfoContentFragment$8 clickListener;

    ContactSyncInfoContentFragment$8$2(ContactSyncInfoContentFragment$8 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // This unlocks the start button and the HQ option.
        this.clickListener.fragment.setButtonsEnabled(true, true);
    }
}
