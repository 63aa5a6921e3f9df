/*
 * Runnable that hides the empty/error view; both hideEmptyView and the contact loader thread post
 * it.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsInvitePhoneContactFragment$6 implements Runnable {
    private LbsInvitePhoneContactFragment fragment;

    LbsInvitePhoneContactFragment$6(LbsInvitePhoneContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.emptyErrorView.hide();
    }
}
