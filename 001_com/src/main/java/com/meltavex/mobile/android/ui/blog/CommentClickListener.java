package com.meltavex.mobile.android.ui.blog;

import android.view.View;

/**
 * The comment button of the blog screen: opens the comment editor.
 */
public class CommentClickListener implements View.OnClickListener {

    private final BlogContent activity;

    public CommentClickListener(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCommentEditor();
    }
}
