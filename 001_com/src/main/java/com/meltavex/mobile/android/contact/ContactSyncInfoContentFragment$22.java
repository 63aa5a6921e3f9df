/*
 * Timer task run 15 s after the ticker reaches 30, unless real progress cancels it first. It runs
 * on the Timer's own thread, so it posts its view changes to the handler created in
 * startTimeoutTimer. The toast and cancelSync are called directly from that thread.
 */
package com.meltavex.mobile.android.contact;

import android.os.Handler;

import com.meltavex.mobile.android.utils.Methods;

import java.util.TimerTask;

class ContactSyncInfoContentFragment$22 extends TimerTask {
    ContactSyncInfoContentFragment$22(ContactSyncInfoContentFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        Methods.showToast(this.fragment.resources.getString(2131755605), true);
        
        if (this.fragment.syncProgressBar != null)
            this.handler.post(new ContactSyncInfoContentFragment$22$1(this));
        
        if (this.fragment.contactManager != null) {
            this.fragment.contactManager.cancelSync();
        }
        
        this.handler.post(new ContactSyncInfoContentFragment$22$2(this));
    }
    
    private Handler handler;
    final ContactSyncInfoContentFragment fragment;
}
