package com.meltavex.mobile.android.ui.comment;

import android.view.View;

/**
 * The reply button of a comment: the next comment written on the host goes to its author.
 */
public class ReplyClickListener implements View.OnClickListener {

    private final CommentAdapter adapter;
    private final Comment comment;

    public ReplyClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        CommentHost host = CommentAdapter.getHost(adapter);
        if (host == null) {
            return;
        }
        host.setTargetId(comment.getAuthorId());
        host.setTargetName(comment.getAuthorName());
    }
}
