/*
 * Runnable posted by refreshList: it reloads the adapter's items and dismisses the progress bar if
 * it is showing. It then lets notifyListLoaded hide the empty view when items exist.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsInvitePhoneContactFragment$4 implements Runnable {
    private LbsInvitePhoneContactFragment fragment;

    LbsInvitePhoneContactFragment$4(LbsInvitePhoneContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.adapter.reloadItems();
        if (this.fragment.isProgressBarShow()) {
            this.fragment.dismissProgressBar();
        }
        this.fragment.notifyListLoaded();
    }
}
