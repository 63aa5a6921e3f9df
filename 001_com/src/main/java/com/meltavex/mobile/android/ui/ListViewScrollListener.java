/*
 * Acts as the scroll listener for lists. For a ScrollOverListView only, it records the first
 * visible index and calls notifyReachBottom. That call happens when the list first reaches its
 * end, or when it crosses into the last visibleThreshold items. Scroll-state changes set the
 * static ImageLoader.isScrollIdle flag, which is true only when the list is idle. As a touch
 * listener it never consumes events.
 */
package com.meltavex.mobile.android.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class ListViewScrollListener implements AbsListView.OnScrollListener, View.OnTouchListener {

    /**
     * The minimum amount of items to have below your current scroll position
     * before loading more.
     */
    protected int visibleThreshold = 0;

    /**
     * Both start at -1 so that the first onScroll cannot look like a repeat of an earlier
     * position.
     */
    int previousLastVisibleItem = -1;

    int previousTotalItemCount = -1;

    protected BaseAdapter adapter;

    public ListViewScrollListener(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public ListViewScrollListener(BaseAdapter adapter, int visibleThreshold) {
        this.adapter = adapter;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the list handle every touch normally.
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof ScrollOverListView) {
            ScrollOverListView listView = ((ScrollOverListView) view);
            listView.setFirstItemIndex(firstVisibleItem);
            // One past the last visible index: first 10 plus 5 visible gives 15, which equals a
            // total of 15 at the bottom.
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            // Fires once on reaching the end; comparing with the previous position stops it from
            // firing again on each callback while the list stays there.
            if (lastVisibleItem == totalItemCount
                    && lastVisibleItem != previousLastVisibleItem) {
                ((ScrollOverListView) view).notifyReachBottom(0);
            }
            else if (lastVisibleItem + visibleThreshold >= totalItemCount
                    && previousLastVisibleItem + visibleThreshold < previousTotalItemCount) {
                ((ScrollOverListView) view).notifyReachBottom(0);
            }
            // Updated after both checks so that the next call compares against this one.
            previousLastVisibleItem = lastVisibleItem;
            previousTotalItemCount = totalItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any other state value leaves the flag unchanged.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.isScrollIdle = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.isScrollIdle = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                ImageLoader.isScrollIdle = false;
                break;
        }
    }
}
