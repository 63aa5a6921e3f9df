package com.meltavex.mobile.android.ui.comment;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * A tap on the avatar of a comment opens its author's profile.
 */
public class AvatarClickListener2 implements View.OnClickListener {

    private final CommentAdapter adapter;
    private final Comment comment;

    public AvatarClickListener2(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        UserFragment2.openProfile(CommentAdapter.getContext(adapter), comment.getAuthorId(), comment.getAuthorName());
    }
}
