package com.meltavex.mobile.android.ui.blog;

import android.view.View;

/**
 * The share button of the blog screen: opens its menu (share, favorite).
 */
public class ShareClickListener implements View.OnClickListener {

    private final BlogContent activity;

    public ShareClickListener(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContextMenu(v);
    }
}
