/*
 * Response handed to ContactManager.startSync, which performs the sync itself. onContactsReady
 * sorts the raw list into the fragment's lists by syncType and syncs each new contact in turn
 * through contactManager, reporting to the listener. It then fires onFinish, starts the HQ photo
 * import if there is anything to import, and hands off to the UI thread to build the result. The
 * cancelled flag is shared between threads: onCancel sets it, and the loop checks it before each
 * contact and turns it into onSyncTimeout.
 */
package com.meltavex.mobile.android.contact;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ContactSyncInfoContentFragment$18 implements ContactManager.ContactSyncResponse {
    ContactSyncInfoContentFragment$18(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
        cancelled = false;
    }

    @Override
    public final void onCancel() {
        cancelled = true;
        // syncing is cleared and the ticker stopped here, while the sync loop sees cancelled when
        // it reaches its next contact.
        this.fragment.syncing = false;
        this.fragment.mHandler.removeCallbacks(this.fragment.progressTicker);
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$18$4(this));
    }

    /**
     * synchronized locks only this response object, and each startSync creates a new one.
     */
    @Override
    public final synchronized void onContactsReady(
            ArrayList<Contact> rawList,
            ContactManager.ContactSyncProgressListener listener) {

        // The lists are cleared first, so a repeated sync does not carry over earlier results.
        this.fragment.newContacts.clear();
        this.fragment.typeFourContacts.clear();
        this.fragment.skippedContacts.clear();
        this.fragment.withNameContacts.clear();
        this.fragment.typeTwoContacts.clear();

        // 按类型把联系人分到各个list中
        for (Contact c : rawList) {
            // Type 1 contacts go on to be synced and type 2 are kept as they are. Type 3 get their
            // local name and photo through loadContactPhoto and are kept only when that finds a
            // name. Type 4 are kept apart, and any other type is dropped.
            switch (c.syncType) {
                case 1:

                    this.fragment.newContacts.add(c);
                    break;

                case 2:

                    this.fragment.typeTwoContacts.add(c);
                    break;
                case 3:
                    this.fragment.loadContactPhoto(c);
                    if(!TextUtils.isEmpty(c.displayName )){
                        this.fragment.typeTwoContacts.add(c);
                    }
                    break;
                case 4:

                    this.fragment.typeFourContacts.add(c);
                    break;
            }
        }
        int totalCount = 0;


        int progress = 0;

        // 同步每条联系人，处理结果放进相应列表
        for (Contact c : this.fragment.newContacts) {
            // A cancel between contacts resets the flag, reports onSyncTimeout and returns, so
            // onFinish, the HQ import and the result page are all skipped.
            if (cancelled) {
                cancelled = false;
                listener.onSyncTimeout();
                return;
            }

            totalCount++;

            // syncContact returns the contact to use from here on, so c is replaced before its
            // photo and name are checked.
            c = this.fragment.contactManager.syncContact(c, this.fragment.useHqPhoto);

            if (c.hasHqPhoto) {
                this.fragment.hqContacts.add(c);
            }

            if (!TextUtils.isEmpty(c.displayName)) {

                this.fragment.withNameContacts.add(c);

            }
            Methods.log(null, "synContact","2 UPdate Size --" + this.fragment.newContacts.size());

            Methods.log(null, "synContact", "With Name Size---"
                    + this.fragment.withNameContacts.size());
            // Progress is 1-based: after the first of 10 contacts, the listener gets 1 of 10.
            listener.onProgressUpdate(++progress,
                    this.fragment.newContacts.size(), c);

        }

        // onFinish runs even when newContacts is empty, so a sync with nothing new still shows the
        // done state and leads to a result page with a count of 0.
        listener.onFinish();

        if (this.fragment.hqContacts.size() > 0) {
            new Thread(new ContactSyncInfoContentFragment$18$1(this)).start();
        }

        // Without a cancel, totalCount equals newContacts.size().
        this.fragment.count = totalCount;

        // The arrays and the result page are built on the UI thread because they touch dialogs and
        // launch a fragment.
        this.fragment.runOnUiThread(new ContactSyncInfoContentFragment$18$2(this));
    }

    @Override
    public final void onError(final long errorCode, final String errorMsg) {
        if (errorCode == -1) { // 非正常错误用Toast提示
            Methods.showToast(errorMsg, true);
        }

        // The reset runs only while a sync is marked as running, so an error after a cancel or a
        // finish changes nothing here.
        if (this.fragment.syncing) {
            cancelled = false;
            this.fragment.syncing = false;
            this.fragment.mHandler.removeCallbacks(this.fragment.progressTicker);
            this.fragment.mHandler.post(new ContactSyncInfoContentFragment$18$3(this));
        }
    }
    
    boolean cancelled;
    final ContactSyncInfoContentFragment fragment;
}
