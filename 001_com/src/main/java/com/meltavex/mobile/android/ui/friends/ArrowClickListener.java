package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * The arrow of a friend row opens the profile.
 */
public class ArrowClickListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public ArrowClickListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FriendsAdapter.openProfile(adapter, item);
    }
}
