package com.meltavex.mobile.android.ui.photo;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The owner's name at the start of a photo's title: a tap opens the owner's profile.
 */
public class NameClickListener implements View.OnClickListener {

    private final PhotoComment comment;

    public NameClickListener(PhotoComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(comment, comment.getUid(), comment.getUserName());
    }
}
