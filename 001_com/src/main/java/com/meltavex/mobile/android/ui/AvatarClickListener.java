package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * Opens the profile of the user whose avatar was tapped in a news row. mode is the avatar mode of
 * the row (1 for page rows).
 */
public class AvatarClickListener implements View.OnClickListener {

    private final NewsListAdapter adapter;
    private final long userId;
    private final String userName;
    private final int mode;

    public AvatarClickListener(NewsListAdapter adapter, long userId, int mode, String userName) {
        this.adapter = adapter;
        this.userId = userId;
        this.mode = mode;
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
