package com.meltavex.mobile.android.ui.photo;

import android.widget.AbsListView;

import com.meltavex.mobile.android.pool.ImagePool;

/**
 * Thumbnails of an album's grid are not fetched during a fling; when the grid comes to rest the
 * visible cells are drawn again and fetch what they lack.
 */
public class PhotoScrollListener implements AbsListView.OnScrollListener {

    private final PhotosNew activity;

    public PhotoScrollListener(PhotosNew activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            ImagePool.loadEnabled = false;
        } else {
            boolean wasPaused = !ImagePool.loadEnabled;
            ImagePool.loadEnabled = true;
            if (wasPaused && activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
