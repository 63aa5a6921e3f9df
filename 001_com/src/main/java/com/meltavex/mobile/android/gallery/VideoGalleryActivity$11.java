/*
 * Scroll listener for the gallery grid. It asks the image load task for more items when the view
 * nears the end of the list. It pauses the image worker only during flings, and only when more
 * than 20 items are counted.
 */
package com.meltavex.mobile.android.gallery;

import android.widget.AbsListView;

class VideoGalleryActivity$11 implements AbsListView.OnScrollListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$11(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the first visible position at the last load-more request, so the request repeats only
     * after the top row changes.
     */
    private int lastFirstVisibleItem = 0;

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (firstVisibleItem != lastFirstVisibleItem) {
            // 接近底部时加载更多
            if ((lastVisibleItem + 10) >= totalItemCount) {
                if (activity.imageLoadTask != null) {
                    activity.imageLoadTask.loadMore();
                    lastFirstVisibleItem = firstVisibleItem;
                    return;
                }
            }
        }
        return;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        if (activity.adapter == null)
            return;

        // With 20 or fewer items the worker is never paused, whatever the scroll state.
        if (activity.count > 20) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.imageWorker.setPauseWork(false);
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.imageWorker.setPauseWork(false);
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.imageWorker.setPauseWork(true);
                break;

            default:
                break;
            }
        } else {
            activity.imageWorker.setPauseWork(false);
        }
    }
}
