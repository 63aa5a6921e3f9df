package com.meltavex.mobile.android.ui.blog;

import android.view.View;

/**
 * The comment count button of the blog screen: opens the comments, or the editor when there are
 * none.
 */
public class CommentCountClickListener implements View.OnClickListener {

    private final BlogContent activity;

    public CommentCountClickListener(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBottomAction();
    }
}
