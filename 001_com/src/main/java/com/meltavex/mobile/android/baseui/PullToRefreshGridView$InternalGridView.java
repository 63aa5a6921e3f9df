/*
 * GridView that sends setEmptyView to its owning PullToRefreshGridView, so the empty view lands in
 * that container's wrapper. setEmptyViewInternal reaches GridView's own implementation. The
 * container calls only the internal method, so the two setEmptyView methods never call each other
 * in a loop.
 */
package com.meltavex.mobile.android.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

/**
 * GridView 专用类
 */
class PullToRefreshGridView$InternalGridView extends GridView implements EmptyViewMethodAccessor {

    private PullToRefreshGridView pullToRefreshView;

    public PullToRefreshGridView$InternalGridView(PullToRefreshGridView pullToRefreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullToRefreshView = pullToRefreshView;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }

    @Override
    public void setEmptyView(View emptyView) {
        this.pullToRefreshView.setEmptyView(emptyView);
    }
}
