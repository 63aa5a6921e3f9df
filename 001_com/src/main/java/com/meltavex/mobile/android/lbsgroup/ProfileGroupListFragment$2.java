/*
 * Pull-to-refresh listener for the group list. Pulling down puts the list into its refreshing
 * state and sends message 1 to the fragment's handler, which reloads the groups.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

class ProfileGroupListFragment$2 implements ScrollOverListView.OnPullDownListener {
    private ProfileGroupListFragment fragment;

    ProfileGroupListFragment$2(ProfileGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener
    public void onRefresh() {
        this.fragment.mListView.update2RefreshStatus();
        this.fragment.mHandler.sendEmptyMessage(1);
    }

    /**
     * Pulling for more rows does nothing.
     */
    @Override // com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener
    public void onMore() {
    }
}
