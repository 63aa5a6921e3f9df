package com.meltavex.mobile.android.ui.photo;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The owner's name at the start of an album's title: a tap opens the owner's profile.
 */
public class SpanClickListener implements View.OnClickListener {

    private final AlbumComment comment;

    public SpanClickListener(AlbumComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(comment, comment.getUid(), comment.getUserName());
    }
}
