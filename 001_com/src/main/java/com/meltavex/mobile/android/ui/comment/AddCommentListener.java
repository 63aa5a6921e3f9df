package com.meltavex.mobile.android.ui.comment;

import android.view.View;

/**
 * The "add comment" bar at the bottom of a comment screen.
 */
public class AddCommentListener implements View.OnClickListener {

    private final BaseCommentActivity activity;

    public AddCommentListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addComment();
    }
}
