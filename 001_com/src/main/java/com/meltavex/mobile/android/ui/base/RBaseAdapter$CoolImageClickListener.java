package com.meltavex.mobile.android.ui.base;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.RBaseAdapter;

/**
 * Opens the profile of the user whose head image in a list row was tapped.
 */
public class RBaseAdapter$CoolImageClickListener implements View.OnClickListener {

    private final RBaseAdapter adapter;
    private final long userId;
    private final String userName;

    public RBaseAdapter$CoolImageClickListener(RBaseAdapter adapter, long userId, String userName) {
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
