package com.meltavex.mobile.android.ui.comment;

import android.view.View;

/**
 * A tap on the title bar scrolls the comment list back to the top.
 */
public class TitleClickListener implements View.OnClickListener {

    private final BaseCommentActivity activity;

    public TitleClickListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToTop();
    }
}
