package com.meltavex.mobile.android.ui.share;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The sharer's name at the start of a shared album's title: a tap opens the sharer's profile.
 */
public class AlbumSharerClickListener implements View.OnClickListener {

    private final ShareAlbumComment activity;

    public AlbumSharerClickListener(ShareAlbumComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(activity, activity.getUid(), activity.getUserName());
    }
}
