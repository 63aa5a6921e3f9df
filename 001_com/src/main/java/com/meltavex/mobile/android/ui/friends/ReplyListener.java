package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * "给他/她留言" on a recommended user opens the gossip editor for that user.
 */
public class ReplyListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public ReplyListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showReplyEditor(item);
    }
}
