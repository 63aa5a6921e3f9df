/*
 * Watches scrolling of a multi-column list for three tasks: it switches the global image-loading
 * flag by scroll state, asks the list to load more as the end comes near, and tells a title-bar
 * listener whether an anchor view has moved up past the title bar. onScroll does its work only
 * when the view is a MultiColumnListView, comparing each call with the end index and total saved
 * by the previous call.
 */
package com.meltavex.mobile.android.discover;

import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.PLA_AbsListView;

public class DiscoverContentListScrollListener implements PLA_AbsListView.OnScrollListener,View.OnTouchListener{
    /** 当前滚动状态 */
    public int scrollState = -1;
    /** Pixels the list has scrolled past its top while the first item is visible; -1 once it is not. */
    public int scrollOffset = 0;
    // 布局加载好前是为-1的
    int lastItemIndex = -1;
    /**
     * Together with lastItemIndex, holds the previous call's end index and total, so the threshold
     * load fires only on the call that first enters the last loadThreshold items.
     */
    int lastTotalItemCount = -1;
    protected BaseAdapter adapter;
    /** 当还有5个item的时候，就加载 */
    protected int loadThreshold = 5;
    public OperateTitleBarListener titleBarListener;
    /**
     * 与titlebar比较位置逻辑
     */
    public View anchorView;
    /**
     * Window y that separates the two title-bar states: status bar height plus the pixels for 50
     * dip.
     */
    private int titleBarOffset = Variables.statusBarHeight + Methods.dipToPixels(50);
    private int[] anchorLocation = new int[2];

    public DiscoverContentListScrollListener(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // 仅在停止滚动时允许加载图片
        switch (scrollState) {
            // State 0 turns image loading on, states 1 and 2 turn it off, and any other value
            // leaves the shared flag unchanged.
            case 2:
                ImageLoader.allowLoadImage = false;
                break;
            case 0:
                ImageLoader.allowLoadImage = true;
                break;
            case 1:
                ImageLoader.allowLoadImage = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 控制瀑布流的滚动
        if (view instanceof MultiColumnListView) {
            // Within the first three items, fling is allowed only while loading is disabled;
            // further down, both fling and loading are switched off.
            if (firstVisibleItem <= 2) {
                if (!((MultiColumnListView) view).mLoadingEnabled) {
                    ((MultiColumnListView) view).mAllowFling = true;
                } else {
                    ((MultiColumnListView) view).mAllowFling = false;
                }
            } else {
                ((MultiColumnListView) view).mAllowFling = false;
                ((MultiColumnListView) view).mLoadingEnabled = false;
            }
            ((MultiColumnListView) view).setFirstItemIndex(firstVisibleItem);
            View firstChild = view.getChildAt(0);
            // For example, a first item whose top is at -30 gives an offset of 30; an empty list
            // gives 0.
            scrollOffset = firstVisibleItem > 0 ? -1 : (firstChild == null ? 0 : -firstChild.getTop());
            int nItemIndex = firstVisibleItem + visibleItemCount;
            // Loads when the last item first becomes visible, or when the end index comes within
            // loadThreshold of the total after being further away on the previous call. With a
            // total of 40, moving from end index 34 to 35 fires, since 35 + 5 >= 40 and 34 + 5 <
            // 40. At the start both saved values are -1, so the second branch cannot fire until
            // one call has been seen.
            if (nItemIndex == totalItemCount && nItemIndex != lastItemIndex) {
                ((MultiColumnListView) view).tryLoadMore(0);
            } else if (nItemIndex + loadThreshold >= totalItemCount
                    && lastItemIndex + loadThreshold < lastTotalItemCount) {
                ((MultiColumnListView) view).tryLoadMore(0);
            }
            lastItemIndex = nItemIndex;
            lastTotalItemCount = totalItemCount;

            /*
             * 根据锚点View在窗口中的位置通知标题栏
             */
            if (titleBarListener != null && anchorView != null) {
                anchorView.getLocationInWindow(anchorLocation);
                // An anchor lower than the offset reports false; at or above it, true, on every
                // scroll call.
                if (anchorLocation[1] > titleBarOffset) {
                    titleBarListener.onTitleBarVisibilityChanged(false);
                } else if (anchorLocation[1] <= titleBarOffset) {
                    titleBarListener.onTitleBarVisibilityChanged(true);
                }
            }
        }
    }

    /**
     * 设置标题栏监听
     *
     * @param titleBarListener 标题栏监听
     */
    public void setTitleBarListener(OperateTitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so that touches pass on to the list.
        return false;
    }

    public interface OperateTitleBarListener {
        public void onTitleBarVisibilityChanged(boolean visible);
    }
}
