/*
 * Extends the base list scroll listener with two jobs: showing a floating container once the
 * header has scrolled out of view, and asking a NewsfeedAdapter to preload images while the user
 * drags slowly toward later items. onScroll estimates speed from the time between changes of the
 * first visible position; onScrollStateChanged tracks drag and fling and, on each idle, sets the
 * speed limit and preload count from ImageController's network quality.
 */
package com.meltavex.mobile.android.newsfeed;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.ui.ListViewScrollListener;

public class NewsfeedListViewScrollListener extends ListViewScrollListener implements AbsListView.OnScrollListener {

    private static final int DEFAULT_PREFETCH_COUNT = 5;
    
    private int[] location = new int[2];
    private LinearLayout container;
    private int scrollState;

    private int lastFirstVisible = 0;
    private long lastScrollTime = 0;
    /**
     * Changes of the first visible position per second.
     */
    private float speed = 0;
    /**
     * Zero until the first idle state, so any positive speed exceeds it and no preload happens
     * before then.
     */
    private float speedLimit = 0;
    private float prefetchDistance = 0;
    
    private final float slowSpeedLimit = 2.0f;  
    private final float slowLookAhead = 6.0f;    
    private final float fastSpeedLimit = 3.0f; 
    private final float fastLookAhead = 8.0f;    
    
    private boolean isTouchScrolling = false;
    private boolean isFlinging = false;
    private BaseAdapter adapter;

    public NewsfeedListViewScrollListener(BaseAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
        // visibleThreshold comes from the base class and is set here to 5.
        this.visibleThreshold = DEFAULT_PREFETCH_COUNT;
    }

    // 列表头部；它滚出列表顶部后显示 container(悬浮的发布栏)，滚回来后隐藏
    private View headerView;

    public NewsfeedListViewScrollListener(BaseAdapter adapter, View headerView, LinearLayout container) {
        this(adapter);
        this.headerView = headerView;
        this.container = container;
    }

    private void updateContainer(AbsListView view) {
        if (container == null || headerView == null) {
            return;
        }
        // The header counts as shown only while attached to this list and its bottom edge lies
        // below the list's top: with the list at 200, a header at 100 with height 150 ends at 250,
        // so the container is hidden; at 40 it ends at 190, so the container shows.
        boolean headerShown = headerView.getParent() == view;
        if (headerShown) {
            int[] listLocation = new int[2];
            view.getLocationOnScreen(listLocation);
            headerView.getLocationOnScreen(location);
            headerShown = location[1] + headerView.getHeight() > listLocation[1];
        }
        container.setVisibility(headerShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        updateContainer(view);
        
        View item = view.getChildAt(0);
        // With no children, as in an empty list, speed tracking is skipped.
        if (item == null) {
            return;
        }
        
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        
        // Speed updates only when the first visible position changes, and a jump of several
        // positions counts as one: 250 ms since the last change gives 4.
        if (lastFirstVisible != firstVisibleItem) {
            long currentTime = System.currentTimeMillis();
            float timeDiff = currentTime - lastScrollTime;
            speed = 1000.0F / timeDiff;
            
            // Preloading needs a finger drag, no fling, speed at or under the limit and movement
            // toward later items; it starts at the last visible index, e.g. first 10 with 4
            // visible preloads from 13.
            if (isTouchScrolling && !isFlinging && speed <= speedLimit && lastFirstVisible < firstVisibleItem) {
                if (adapter instanceof NewsfeedAdapter) {
                    NewsfeedAdapter adapter = (NewsfeedAdapter) this.adapter;
                    int preloadPosition = lastVisibleItem - 1;
                    adapter.preloadImages(preloadPosition);
                }
            }
            
            lastFirstVisible = firstVisibleItem;
            lastScrollTime = currentTime;
            
            Log.d("IMAGE_PREFETCH_SPEED", "Speed: " + speed + " elements/second");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        this.scrollState = scrollState;
        
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // The flags clear only at idle, so a drag that turns into a fling stays marked as
                // flinging until the list stops.
                isTouchScrolling = false;
                isFlinging = false;
                
                // Quality 1 gives preloadCount 5 and limit 2; any other value gives 3 and limit 3.
                // preloadCount is static, so it applies to every NewsfeedAdapter.
                int networkQuality = ImageController.getInstance().getNetworkQuality();
                if (networkQuality == 1) {
                    NewsfeedAdapter.preloadCount = 5;
                    speedLimit = slowSpeedLimit;
                    prefetchDistance = slowLookAhead;
                } else {
                    NewsfeedAdapter.preloadCount = 3;
                    speedLimit = fastSpeedLimit;
                    prefetchDistance = fastLookAhead;
                }
                break;
                
            case SCROLL_STATE_TOUCH_SCROLL:
                isTouchScrolling = true;
                break;
                
            case SCROLL_STATE_FLING:
                isFlinging = true;
                break;
        }
    }
}
