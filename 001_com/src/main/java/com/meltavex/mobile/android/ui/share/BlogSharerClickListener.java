package com.meltavex.mobile.android.ui.share;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The sharer's name at the start of a shared blog's title: a tap opens the sharer's profile.
 */
public class BlogSharerClickListener implements View.OnClickListener {

    private final ShareBlogComment activity;

    public BlogSharerClickListener(ShareBlogComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(activity, activity.getUid(), activity.getUserName());
    }
}
