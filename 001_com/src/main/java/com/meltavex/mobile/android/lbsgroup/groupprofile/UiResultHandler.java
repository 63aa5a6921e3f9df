/*
 * Handles message 0, which carries a List of rows: it replaces the adapter data when the list is
 * non-null, ends the refresh, and shows either an empty text or the list. Because no looper is
 * given, it runs on the looper of the thread that creates it.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.List;

class UiResultHandler extends Handler {

    private LbsInviteGroupListFragment fragment;

    UiResultHandler(LbsInviteGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                final List result = (List) msg.obj;
                if (result != null) {
                    fragment.adapter.setData(result);
                }
                fragment.finishRefreshData();
                // This checks the adapter's count, so a null list keeps the earlier rows and can
                // still count as non-empty.
                if (fragment.adapter.getCount() == 0) {
                    fragment.mListView.setFooterDividersEnabled(false);
                    fragment.emptyErrorView.showEmptyText(2131231314,
                            RenrenApplication.getContext().getString(2131755374));
                } else {
                    fragment.emptyErrorView.hide();
                }
                fragment.mListView.refreshComplete();
                break;
            default:
                break;

        }
    }

}
