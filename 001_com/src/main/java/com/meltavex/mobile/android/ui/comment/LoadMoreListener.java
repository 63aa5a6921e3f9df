package com.meltavex.mobile.android.ui.comment;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * The "load more" row under the comments: asks for the next page.
 */
public class LoadMoreListener implements LoadMoreViewItem.onLoadListener {

    private final BaseCommentActivity activity;

    public LoadMoreListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadNextPage();
    }
}
