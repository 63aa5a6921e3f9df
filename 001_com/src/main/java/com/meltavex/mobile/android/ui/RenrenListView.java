package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * Pull-to-refresh list that knows when it is scrolling. While it scrolls it reports busy, so rows
 * skip their downloads; when it comes to rest it hands each visible row to its
 * SuiteHelper.RenrenBaseAdapter once more.
 */
public class RenrenListView extends ScrollOverListView {

    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public RenrenListView(Context context) {
        super(context);
    }

    public RenrenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenrenListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** True while the list is being dragged or flung. */
    public boolean isBusy() {
        return scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        super.onScrollStateChanged(view, state);
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            notifyVisibleRows();
        }
    }

    /** Rows bound during a fling were skipped; each visible one is handed to the adapter now. */
    private void notifyVisibleRows() {
        SuiteHelper.RenrenBaseAdapter adapter = getSuiteAdapter();
        if (adapter == null) {
            return;
        }
        int headers = getHeaderViewsCount();
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        for (int position = first; position <= last; position++) {
            int i = position - headers;
            if (i >= 0 && i < adapter.getCount()) {
                adapter.onItemClick(i);
            }
        }
    }

    private SuiteHelper.RenrenBaseAdapter getSuiteAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SuiteHelper.RenrenBaseAdapter) {
            return (SuiteHelper.RenrenBaseAdapter) adapter;
        }
        return null;
    }

    /** Lets go of the adapter and the listeners when the screen's views are torn down. */
    public void release() {
        setOnPullDownListener(null);
        setOnScrollListener(null);
        setOnItemClickListener(null);
        setAdapter(null);
    }
}
