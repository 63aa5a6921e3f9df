/*
 * Auto-loads for RecyclerView. onScrolled computes the last visible adapter position from the
 * layout manager and arms a load when that position is within preloadCount of the end.
 * onScrollStateChanged then calls tryLoadMore once scrolling goes idle while a load is armed.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.FrameLayout;

public  class RecyclerViewLoadMoreController extends AbsLoadMoreController {
    /* recyclerView预加载 */
    int preloadCount = 5;
    boolean shouldAutoLoad;
    RecyclerView.OnScrollListener scrollListener =  new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (shouldAutoLoad) {
                    tryLoadMore();
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The total comes from the layout manager, so it includes any header and footer rows
            // added by RecyclerViewHeaderAdapter.
            int lastVisiblePosition = findLastVisiblePosition(layoutManager);
            int totalItemCount = layoutManager.getItemCount();
            // Example: last visible 16 and preload 5 give 21; with 22 items, 21 >= 21 arms a load.
            if (lastVisiblePosition + preloadCount
                    >= totalItemCount - 1) {
                shouldAutoLoad = true;
            } else {
                shouldAutoLoad = false;
            }
        }
    };

    public RecyclerViewLoadMoreController(FrameLayout footerContainer) {
        super(footerContainer);
    }

    private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Grid layouts subclass LinearLayoutManager and take the first branch. For any other
        // layout manager the value stays -1, and a load is armed only when the list has at most 5
        // items.
        int lastVisiblePosition = -1;
        if (layoutManager instanceof  LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 瀑布流每一列各有一个最后可见位置，取最大值
            int[] positions = ((StaggeredGridLayoutManager)layoutManager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisiblePosition = Math.max(lastVisiblePosition, position);
            }
        }
        return lastVisiblePosition;
    }
    @Override
    public final Object getScrollListener() {
        return scrollListener;
    }
    public final RecyclerView.OnScrollListener getRecyclerScrollListener() {
        return scrollListener;
    }
}
