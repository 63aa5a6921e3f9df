/*
 * Scroll and touch listener that feeds the scroll position to a ScrollOverExpandableListView;
 * scroll callbacks from any other list type are ignored.
 */
package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.meltavex.mobile.android.view.ScrollOverExpandableListView;

public class ExpandableListViewScrollListener implements AbsListView.OnScrollListener, View.OnTouchListener {

    BaseExpandableListAdapter adapter;

    Handler handler = new Handler(Looper.getMainLooper());

    public ExpandableListViewScrollListener(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the list still handles it.
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (view instanceof ScrollOverExpandableListView) {
            ScrollOverExpandableListView sview = ((ScrollOverExpandableListView) view);
            sview.setFirstItemIndex(firstVisibleItem);

            // 滚动到底部时重置刷新状态
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                sview.setRefreshState(0);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
