/*
 * Tracks paging state for a scrolling list and decides when to ask a LoadMoreListener for the next
 * page. Subclasses supply a scroll listener that calls tryLoadMore once scrolling stops near the
 * end. A click on the footer container calls loadMore directly, and that click is the only way to
 * retry after onLoadError. The caller must report each load through onLoadFinished or onLoadError,
 * because the loading flag blocks further requests until then. The attached ILoadMoreFooter
 * mirrors each state change.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.view.View;
import android.widget.FrameLayout;

public abstract  class AbsLoadMoreController<T>  implements  ILoadMoreController{
    private LoadMoreListener listener;
    private ILoadMoreFooter footer;
    private FrameLayout footerContainer;
    // 是否开启load more
    private boolean loadMoreEnabled = true;
    // 是否在加载的状态
    private boolean loading = false;
    /**
     * Starts false, so no load is requested until onLoadFinished(true) or updateFooterState(true,
     * false) reports that more data exists.
     */
    private boolean hasMore = false;
    /**
     * Set by onLoadError and cleared only by onLoadFinished; while it is set, scrolling does not
     * trigger loads.
     */
    private boolean loadFailed = false;

    public AbsLoadMoreController(FrameLayout footerContainer) {
        this.footerContainer = footerContainer;
        this.footerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    protected final void tryLoadMore() {
        if (loadFailed) {
            //如果已经失败了，必须点击才会触发加载更多
            return;
        }
        if (loadMoreEnabled) {
            loadMore();
        } else {
            // With auto-loading disabled, the footer shows its tap-to-load state instead of
            // starting a load.
            if (hasMore && footer != null) {
                //还有更多，更新footer的状态
                footer.updateState(hasMore, false);
            }
        }
    }

    final void loadMore() {
        // 正在加载中 返回
        if (loading) return;
        // 没有更多的话 返回
        if (!hasMore) return;
        loading = true;
        if (footer != null) {
            footer.showLoading();
        }
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public final void enableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    @Override
    public final void onLoadFinished(boolean hasMore) {
        this.loading = false;
        this.loadFailed = false;
        this.hasMore = hasMore;
        if (footer != null) {
            footer.updateHasMore(hasMore);
        }
    }

    @Override
    public final void onLoadError(int errorCode,String message) {
        this.loading = false;
        this.loadFailed = true;
        if (footer != null) {
            footer.showLoadMore();
        }
    }

    @Override
    public final void setFooter(ILoadMoreFooter footer) {
        this.footer = footer;
        footerContainer.removeAllViews();
        // The footer stays hidden until its first state update; it must be non-null because
        // getView is called on it.
        this.footer.getView().setVisibility(View.GONE);
        footerContainer.addView(this.footer.getView());
    }

    @Override
    public final void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public final void updateFooterState(boolean hasMore, boolean hideFooter) {
        if (hideFooter) {
            this.hasMore = false;
        } else {
            this.hasMore = hasMore;
        }
        if (footer != null) {
            footer.updateState(hasMore,hideFooter);
        }
    }

    abstract public T getScrollListener();
}
