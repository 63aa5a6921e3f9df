/*
 * Auto-loads for AbsListView. Its scroll listener first forwards every callback to an optional
 * caller-supplied listener. It then records whether the visible window is near the end, and it
 * calls tryLoadMore when scrolling goes idle.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.widget.AbsListView;
import android.widget.FrameLayout;

public  class ListViewLoadMoreController extends  AbsLoadMoreController  {
    /* ListView预加载 */
    int preloadCount = 5;
    boolean shouldAutoLoad;
    AbsListView.OnScrollListener userScrollListener;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
            }
            // Example: first 10, visible 6 and preload 5 give 21; with 22 items, 21 >= 21 arms a
            // load, but with 30 items it does not.
            if (firstVisibleItem + visibleItemCount + preloadCount
                    >= totalItemCount - 1) {
                shouldAutoLoad = true;
            } else {
                shouldAutoLoad = false;
            }
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view,scrollState);
            }
            // Loading waits for the idle state, so a request is attempted when scrolling stops
            // rather than on every scroll frame.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (shouldAutoLoad) {
                    tryLoadMore();
                }
            }
        }
    };
    public ListViewLoadMoreController(FrameLayout footerContainer) {
        super(footerContainer);
    }

    @Override
    public final Object getScrollListener() {
        return scrollListener;
    }

    public final AbsListView.OnScrollListener getLoadMoreScrollListener() {
        return scrollListener;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }
}
