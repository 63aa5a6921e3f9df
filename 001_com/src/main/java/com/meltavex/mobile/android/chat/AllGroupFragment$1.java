/*
 * Main-thread side of the group list. Message 0 installs a new room list into the adapter,
 * reverses it and shows or hides the empty view. Message 1 switches the pull-to-refresh state and
 * can redraw the rows. Senders use arg1 and arg2 as flags, so what a message does depends on those
 * fields as well as on what.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;

import java.util.Collections;
import java.util.List;

class AllGroupFragment$1 extends Handler {
    private AllGroupFragment fragment;

    AllGroupFragment$1(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        List rooms = null;
        switch (msg.what) {
            case 0:
                // msg.obj must be a non-null List; a null obj would throw when it is reversed.
                rooms = (List) msg.obj;
                AllGroupFragment$AllGroupAdapter groupAdapter = this.fragment.adapter;
                groupAdapter.rooms = rooms;
                // The list is reversed in place, so the sender's own list object is reordered too:
                // rooms [A, B, C] are shown as C, B, A.
                Collections.reverse(groupAdapter.rooms);
                groupAdapter.notifyDataSetChanged();
                if (rooms.size() == 0) {
                    this.fragment.mListView.setFooterDividersEnabled(false);
                    this.fragment.emptyView.show(R.drawable.common_emptyview_chat,
                            R.string.AllGroupFragment_java_1);
                } else {
                    this.fragment.mListView.setFooterDividersEnabled(true);
                    this.fragment.emptyView.hide();
                }
                // arg1 is 1 on the database-read path and 0 on the network-reply path. So only an
                // empty local list switches the list view to its refresh status.
                if (rooms.size() == 0 && msg.arg1 == 1) {
                    this.fragment.mListView.update2RefreshStatus();
                    return;
                }
                return;
            case 1:
                boolean refreshed;
                AllGroupFragment allGroupFragment = this.fragment;
                // arg1 1 means refreshing has finished and 0 that it is starting; onRefresh sends
                // 0 and refreshComplete sends 1.
                if (msg.arg1 == 1) {
                    refreshed = true;
                } else {
                    refreshed = false;
                }
                allGroupFragment.updateRefreshState(refreshed);
                // arg2 1, sent by refreshComplete, also redraws the rows.
                if (msg.arg2 == 1) {
                    this.fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
