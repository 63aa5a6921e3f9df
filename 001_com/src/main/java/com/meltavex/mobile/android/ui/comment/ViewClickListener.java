package com.meltavex.mobile.android.ui.comment;

import android.view.View;

/**
 * The head image of a comment screen's header: a tap opens the owner's profile.
 */
public class ViewClickListener implements View.OnClickListener {

    private final BaseCommentActivity activity;

    public ViewClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHeadClick();
    }
}
