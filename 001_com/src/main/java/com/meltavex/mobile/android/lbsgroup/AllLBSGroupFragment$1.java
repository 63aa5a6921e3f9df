/*
 * Handles the messages sent to the fragment's mMainHandler. Message 0 carries a list of rooms in
 * obj, loaded from the database or the network, and refreshes the list from it; all other codes
 * are ignored.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;

import java.util.List;

class AllLBSGroupFragment$1 extends Handler {
    private AllLBSGroupFragment fragment;

    AllLBSGroupFragment$1(AllLBSGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        List<Room> lbsgroupList;
        switch (msg.what) {
            case 0:
                lbsgroupList = (List) msg.obj;
                Log.d("MARK", "AllLBSGroupFragment - lbsgroupList = " + lbsgroupList);
                // A null list leaves the adapter's current rows in place. An empty list clears
                // them and leads to the empty view below.
                if (lbsgroupList != null) {
                    this.fragment.adapter.setData(lbsgroupList);
                }
                this.fragment.finishRefreshData();
                if (this.fragment.adapter.getCount() == 0) {
                    this.fragment.mListView.setFooterDividersEnabled(false);
                    this.fragment.emptyErrorView.showEmpty(R.drawable.common_no_bg, this.fragment.getResources().getString(R.string.hometown_no_data));
                } else {
                    this.fragment.emptyErrorView.hide();
                }
                // Ends the pull-to-refresh state whichever branch ran.
                this.fragment.mListView.refreshComplete();
                return;
            default:
                return;
        }
    }
}
