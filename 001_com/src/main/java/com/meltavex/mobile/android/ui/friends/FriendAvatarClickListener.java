package com.meltavex.mobile.android.ui.friends;

import android.view.View;

/**
 * A tap on the avatar of an invitee row opens the profile.
 */
public class FriendAvatarClickListener implements View.OnClickListener {

    private final FriendsAdapter adapter;
    private final FriendItem item;

    public FriendAvatarClickListener(FriendsAdapter adapter, FriendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FriendsAdapter.openProfile(adapter, item);
    }
}
