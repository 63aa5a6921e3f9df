/*
 * Runs on the UI thread after the per-contact sync. It copies the named, type-four and type-two
 * lists into the arrays the result page takes. Then, unless the sync was cancelled, it closes the
 * cancel-confirm dialog, saves the HQ choice per user, reports an event, and opens the result page
 * or leaves it to onResume.
 */
package com.meltavex.mobile.android.contact;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ContactSyncInfoContentFragment$18$2 implements Runnable {
    private ContactSyncInfoContentFragment$18 response;

    ContactSyncInfoContentFragment$18$2(ContactSyncInfoContentFragment$18 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        // 把联系人列表转化为数组
        this.response.fragment.namedContacts = new Contact[this.response.fragment.withNameContacts.size()];
        // Each array is sized from its list, so toArray fills the given array in place instead of
        // returning a new one.
        this.response.fragment.phoneContacts = new Contact[this.response.fragment.typeFourContacts.size()];
        this.response.fragment.photoContacts = new Contact[this.response.fragment.typeTwoContacts.size()];

        this.response.fragment.withNameContacts.toArray(this.response.fragment.namedContacts);
        this.response.fragment.typeFourContacts.toArray(this.response.fragment.phoneContacts);
        this.response.fragment.typeTwoContacts.toArray(this.response.fragment.photoContacts);
        // A cancelled response still fills the arrays, but it saves nothing and opens no page.
        if (!this.response.cancelled) {

            // The cancel-confirm dialog may still be open after a back press during the sync, so
            // it is dismissed before the result page is shown.
            if (this.response.fragment.confirmDialog != null
                    && this.response.fragment.confirmDialog.isShowing()) {
                this.response.fragment.confirmDialog.dismiss();
            }

            // The value goes under the same per-user key that bindViews reads, so the checkbox
            // starts in this state next time.
            this.response.fragment.sp.edit().putBoolean(
                    Variables.user_id + "_useHQPoto",
                    this.response.fragment.useHqPhoto).commit();

            Methods.reportEvent("10359");
            
            // Open the result page now when the fragment is resumed. Otherwise defer it to onResume
            // through resultReady.
            if(this.response.fragment.lifecycleResumed()) {
                ContactSyncInfoResultContentFragment.launch((BaseActivity) this.response.fragment.hostActivity, this.response.fragment.count, this.response.fragment.useHqPhoto, this.response.fragment.namedContacts, this.response.fragment.phoneContacts, this.response.fragment.photoContacts);
            } else {
                this.response.fragment.resultReady = true;
            }
            
        }
    }
}
