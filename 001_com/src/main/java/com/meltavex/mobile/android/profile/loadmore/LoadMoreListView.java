/*
 * ListView that adds a footer container, installs a ListViewLoadMoreController's scroll listener
 * on itself and shows the default footer, giving the list built-in auto-loading.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class LoadMoreListView extends ListView {
    private FrameLayout footerContainer;
    private ListViewLoadMoreController loadMoreController;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        footerContainer = new FrameLayout(context);
        addFooterView(footerContainer);
        loadMoreController = new ListViewLoadMoreController
                (footerContainer);
        // Calls super directly because the overridden setOnScrollListener below only stores a
        // listener for forwarding.
        super.setOnScrollListener(loadMoreController.getLoadMoreScrollListener());
        DefaultLoadingFooter footer = new DefaultLoadingFooter(context);

        loadMoreController.setFooter(footer);
    }

    /**
     * 外部的滚动监听交给loadMoreController转发
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Routing caller listeners through the controller keeps its own listener installed;
        // calling super here would replace it and stop auto-loading.
        loadMoreController.setOnScrollListener(l);
    }

    private ILoadMoreController getLoadMoreController() {
        return loadMoreController;
    }
}
