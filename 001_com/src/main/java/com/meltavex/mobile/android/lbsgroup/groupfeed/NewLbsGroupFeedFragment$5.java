/*
 * Receiver registered for the profile refresh action. It shows the loading indicator first, then
 * re-requests group info as a refresh, so success reloads the feed list instead of re-showing the
 * page.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收是否刷新的广播
 */
class NewLbsGroupFeedFragment$5 extends BroadcastReceiver {
    private NewLbsGroupFeedFragment fragment;

    NewLbsGroupFeedFragment$5(NewLbsGroupFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.fragment.setLoading(true);
        this.fragment.requestGroupInfo(true);
    }
}
