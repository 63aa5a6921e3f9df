/*
 * Positive button of the cancel-confirm dialog: stops the timeout timer, asks contactManager to
 * cancel the sync, and posts the UI reset. Both runnables run in order on the handler from
 * showConceptDialog, so the bar is reset before the buttons are unlocked.
 */
package com.meltavex.mobile.android.contact;

import android.os.Handler;
import android.view.View;

class ContactSyncInfoContentFragment$8 implements View.OnClickListener {
    ContactSyncInfoContentFragment$8(ContactSyncInfoContentFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }
    
    @Override
    public void onClick(View v) {
        if (this.fragment.timer != null) {
            this.fragment.timer.cancel();
        }
        if (this.fragment.syncProgressBar != null) {
            this.handler.post(new ContactSyncInfoContentFragment$8$1(this));
        }
        if (this.fragment.contactManager != null) {
            this.fragment.contactManager.cancelSync();
        }
        this.handler.post(new ContactSyncInfoContentFragment$8$2(this));
    }
    
    final ContactSyncInfoContentFragment fragment;
    private Handler handler;
}
