/*
 * Delete progress listener that deleteContacts uses on a worker thread; each callback posts a
 * runnable to the fragment's handler. onError carries the total count, onProgress the current
 * step, and onFinish marks the end.
 */
package com.meltavex.mobile.android.contact;

class ContactSyncInfoContentFragment$20 implements ContactManager.ContactDeleInfoProgressListener {
    ContactSyncInfoContentFragment$20(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFinish() {
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$20$3(this));
    }
    
    @Override
    public final void onProgress(int count, int progress) {
        // The arguments are passed in swapped order to match the runnable's (current, total)
        // parameters.
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$20$2(this, progress, count));
    }
    
    // ContactOperations reports the total count through onError before deleting.
    @Override
    public final void onError(int count) {
        this.fragment.mHandler.post(new ContactSyncInfoContentFragment$20$1(this, count));
    }
    
    final ContactSyncInfoContentFragment fragment;
}
