package com.meltavex.mobile.android.lbsgroup.groupprofile;

/**
 * Clears the adapter's lists and shows the empty view with its icon and message. It needs
 * emptyErrorView from onViewCreated.
 */
class LbsInvitePhoneContactFragment$5 implements Runnable {
    private LbsInvitePhoneContactFragment fragment;

    LbsInvitePhoneContactFragment$5(LbsInvitePhoneContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.adapter.clearItems();
        this.fragment.emptyErrorView.show(2131231320, this.fragment.getResources().getString(2131756126));
    }
}
