package com.meltavex.mobile.android.ui.photo;

import android.view.View;

/**
 * The "write a comment" field of the photo viewer: opens the editor for the photo shown.
 */
public class InputCommentClickListener implements View.OnClickListener {

    private final PhotoNew activity;

    public InputCommentClickListener(PhotoNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputComment();
    }
}
