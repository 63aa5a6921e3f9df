package com.meltavex.mobile.android.ui.chat;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * A tap on the other user's avatar in the chat opens that user's profile.
 */
public class AvatarClickListener implements View.OnClickListener {

    private final ChatListAdapter adapter;

    public AvatarClickListener(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context == null || adapter.userId == 0L) {
            return;
        }
        UserFragment2.openProfile(adapter.context, adapter.userId, adapter.userName);
    }
}
