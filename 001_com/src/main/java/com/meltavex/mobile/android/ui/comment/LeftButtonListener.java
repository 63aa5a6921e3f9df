package com.meltavex.mobile.android.ui.comment;

import android.view.View;

/**
 * The back button of the title bar: closes the screen, reporting a posted comment first.
 */
public class LeftButtonListener implements View.OnClickListener {

    private final BaseCommentActivity activity;

    public LeftButtonListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
