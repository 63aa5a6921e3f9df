package com.meltavex.mobile.android.ui.comment;

import android.view.View;

/**
 * The refresh button of the title bar: loads the comments again from the first page.
 */
public class RightButtonListener implements View.OnClickListener {

    private final BaseCommentActivity activity;

    public RightButtonListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData(true);
    }
}
