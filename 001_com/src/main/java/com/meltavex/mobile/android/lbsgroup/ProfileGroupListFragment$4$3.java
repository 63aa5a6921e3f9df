/*
 * Posted when the response is not a JSON object. It ends both refresh indicators without touching
 * the group lists or rows.
 */
package com.meltavex.mobile.android.lbsgroup;

class ProfileGroupListFragment$4$3 implements Runnable {
    private ProfileGroupListFragment$4 owner;

    ProfileGroupListFragment$4$3(ProfileGroupListFragment$4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.finishRefreshData();
        this.owner.fragment.mListView.refreshComplete();
    }
}
