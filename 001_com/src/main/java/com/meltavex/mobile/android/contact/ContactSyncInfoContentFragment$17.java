/*
 * Progress listener handed to ContactManager.startSync. Each callback posts a runnable to the
 * fragment's handler instead of touching views itself. The bar goes from 1 to 30 through the
 * ticker after onTotal or onStart, jumps to 30 on onContactsLoaded, and follows onProgressUpdate
 * from 30 to 100. onFinish saves the sync state and shows the done screen, while onError and
 * onSyncTimeout reset the screen.
 */
package com.meltavex.mobile.android.contact;

import com.meltavex.mobile.android.utils.Variables;

class ContactSyncInfoContentFragment$17 implements ContactManager.ContactSyncProgressListener {
    ContactSyncInfoContentFragment$17(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$17$1(this));
        // The runnable posted just before sets the bar to 1, and the first tick follows 600 ms
        // later.
        this.fragment.mHandler.postDelayed(this.fragment.progressTicker, 600);

    }

    // ContactManager reports the total as the sync starts; the progress UI starts then.
    @Override
    public final void onTotal(long total) {
        onStart();
    }

    @Override
    public final void onContactsLoaded() {
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$17$2(this));
    }

    @Override
    public final void onError(long errorCode, String errorMsg) {
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$17$5(this));
    }

    @Override
    public final void onSyncTimeout() {
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$17$6(this));
    }

    @Override
    public final void onFinish() {
        // The sync time and a synced flag are stored per user, under Variables.user_id plus a
        // suffix. commit writes them synchronously, before the done UI is posted.
        this.fragment.sp.edit().putLong(Variables.user_id + "_date", System.currentTimeMillis()).commit();
        this.fragment.sp.edit().putBoolean(Variables.user_id + "_synced", true).commit();
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$17$4(this));
    }

    @Override
    public final void onProgressUpdate(final int progress, final int total, Contact contact) {
        // progress and total are captured in the runnable because the UI update runs later.
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$17$3(this, progress, total));

    }
    final ContactSyncInfoContentFragment fragment;
}
