/*
 * Connects the list's pull gestures to loading: a pull-down shows the refresh header and sends
 * message 1 to the background handler for a full reload.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.view.ScrollOverListView;

class PullDownListener implements ScrollOverListView.OnPullDownListener {

    private LbsInviteGroupListFragment fragment;

    PullDownListener(LbsInviteGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.mListView.update2RefreshStatus();
        fragment.mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onMore() {
    }
}
