/*
 * Shows the network error in the fragment's empty-or-error view; callers post it to the UI thread.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class LbsGroupMembersFragment$9 implements Runnable {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$9(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emptyErrorView.showNetError();
    }
}
