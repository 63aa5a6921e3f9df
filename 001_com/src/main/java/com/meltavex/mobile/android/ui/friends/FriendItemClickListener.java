package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * A tap on a friend row opens the profile, unless the adapter is set not clickable.
 */
public class FriendItemClickListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public FriendItemClickListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.clickable) {
            return;
        }
        FriendsAdapter.openProfile(adapter, item);
    }
}
