package com.meltavex.mobile.android.ui.comment;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * A tap on the author name of a comment row opens the author's profile.
 */
public class CommentNameSpan implements View.OnClickListener {

    private final CommentAdapter adapter;
    private final int position;

    public CommentNameSpan(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        java.util.ArrayList items = CommentAdapter.getItems(adapter);
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        Comment comment = (Comment) items.get(position);
        UserFragment2.openProfile(CommentAdapter.getContext(adapter), comment.getAuthorId(), comment.getAuthorName());
    }
}
