/*
 * Posted when Methods.noError rejects the response. It ends both refresh indicators and leaves the
 * lists and rows unchanged.
 */
package com.meltavex.mobile.android.lbsgroup;

class ProfileGroupListFragment$4$2 implements Runnable {
    private ProfileGroupListFragment$4 owner;

    ProfileGroupListFragment$4$2(ProfileGroupListFragment$4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.finishRefreshData();
        this.owner.fragment.mListView.refreshComplete();
    }
}
