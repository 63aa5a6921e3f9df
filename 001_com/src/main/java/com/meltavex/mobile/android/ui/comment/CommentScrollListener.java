package com.meltavex.mobile.android.ui.comment;

import android.widget.AbsListView;

/**
 * Scrolling the comment list to its end loads the next page while more pages remain.
 */
public class CommentScrollListener implements AbsListView.OnScrollListener {

    private final BaseCommentActivity activity;

    private boolean atEnd;

    public CommentScrollListener(BaseCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd && activity.loadEnabled
                && activity.loadMoreView != null && !activity.loadMoreView.isLoading()) {
            activity.loadMoreView.startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
