package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * A tap on the avatar of a friend row opens the profile.
 */
public class FriendItemListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public FriendItemListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FriendsAdapter.openProfile(adapter, item);
    }
}
