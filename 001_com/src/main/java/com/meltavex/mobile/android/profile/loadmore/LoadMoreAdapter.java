/*
 * RecyclerView adapter base that appends a footer container driven by a
 * RecyclerViewLoadMoreController with the default footer. Subclasses get paging by setting a
 * listener through getLoadMoreController.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

public abstract class LoadMoreAdapter<T extends RecyclerView.ViewHolder> extends RecyclerViewHeaderAdapter<T> {
    private FrameLayout footerContainer;
    private RecyclerViewLoadMoreController loadMoreController;

    public LoadMoreAdapter(Context context) {
        super(context);
        footerContainer = new FrameLayout(context);
        addFooterView(footerContainer);
        loadMoreController = new RecyclerViewLoadMoreController
                (footerContainer);
        loadMoreController.setFooter(new DefaultLoadingFooter(context));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The scroll listener is registered only on attach, so auto-loading works only after the
        // adapter is set on a RecyclerView.
        recyclerView.addOnScrollListener(loadMoreController.getRecyclerScrollListener());
    }

    public final ILoadMoreController getLoadMoreController() {
        return loadMoreController;
    }
}
