package com.meltavex.mobile.android.ui.blog;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The author's name at the start of a blog's title: a tap opens the author's profile.
 */
public class AuthorClickListener implements View.OnClickListener {

    private final BlogComment comment;

    public AuthorClickListener(BlogComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(comment, comment.getFeedId(), comment.getTargetName());
    }
}
