/*
 * Scroll listener that asks the activity's load task for another page as the list nears its end,
 * and pauses the image worker only while a large list is being flung.
 */
package com.meltavex.mobile.android.gallery;

import android.widget.AbsListView;

class GalleryActivity$11 implements AbsListView.OnScrollListener {
    private GalleryActivity activity;
    /**
     * First visible position at the last load request; a new page is requested only after this
     * changes, so repeated onScroll calls at one position request nothing more.
     */
    private int lastFirstVisibleItem = 0;

    GalleryActivity$11(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads once the tail is within ten items; e.g. 30 items, first visible 12, 9 visible
        // gives 12+9+10 = 31 ≥ 30, so loadMore runs.
        if (firstVisibleItem != this.lastFirstVisibleItem && firstVisibleItem + visibleItemCount + 10 >= totalItemCount && this.activity.loadTask != null) {
            this.activity.loadTask.loadMore();
            this.lastFirstVisibleItem = firstVisibleItem;
        }
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.activity.imageAdapter == null) {
            return;
        }
        // With 20 or fewer items the worker is never paused, whatever the scroll state.
        if (this.activity.count <= 20) {
            this.activity.imageWorker.setPauseWork(false);
            return;
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.activity.imageWorker.setPauseWork(false);
                return;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.activity.imageWorker.setPauseWork(false);
                return;
            // Fling is the only state that pauses the worker; idle and touch scrolling both resume
            // it.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.activity.imageWorker.setPauseWork(true);
                return;
            default:
                return;
        }
    }
}
