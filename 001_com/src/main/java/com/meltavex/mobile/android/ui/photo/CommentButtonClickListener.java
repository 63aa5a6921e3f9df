package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The comment count button of the photo viewer: opens the comments of the photo shown.
 */
public class CommentButtonClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public CommentButtonClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openComment();
    }
}
