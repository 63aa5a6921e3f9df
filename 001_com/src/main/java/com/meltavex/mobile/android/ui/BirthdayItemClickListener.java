package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * Opens the profile of the friend whose birthday row was tapped.
 */
public class BirthdayItemClickListener implements View.OnClickListener {

    private final FriendsBirthdayListAdapter adapter;
    private final long userId;
    private final String userName;

    public BirthdayItemClickListener(FriendsBirthdayListAdapter adapter, long userId, String userName) {
        this.adapter = adapter;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(View v) {
        if (userId == 0L) {
            return;
        }
        UserFragment2.openProfile(adapter.activity, userId, userName);
    }
}
