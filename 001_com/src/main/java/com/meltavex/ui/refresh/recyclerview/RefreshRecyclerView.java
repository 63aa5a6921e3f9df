package com.meltavex.ui.refresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;

/**
 * 下拉刷新、上拉加载更多的列表(基于 XRecyclerView): 回调 onRecyclerviewRefresh / onRecyclerviewLoadMore,
 * 可分别关闭; 网格布局时可由 DiySpanSizeLookup 给出每行占的列数。
 */
public class RefreshRecyclerView extends XRecyclerView {

    private OnRecyclerViewRefreshOrLoadMoreListener listener;
    private DiySpanSizeLookup mDiySpanSizeLookup;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;

    public interface OnRecyclerViewRefreshOrLoadMoreListener {
        void onRecyclerviewRefresh();

        void onRecyclerviewLoadMore();
    }

    public interface DiySpanSizeLookup {
        int getSpanSize(int position);
    }

    public RefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh() {
                if (!pullRefreshEnabled || listener == null) {
                    refreshComplete();
                    return;
                }
                listener.onRecyclerviewRefresh();
            }

            @Override
            public void onLoadMore() {
                if (!loadMoreEnabled || listener == null) {
                    loadMoreComplete();
                    return;
                }
                listener.onRecyclerviewLoadMore();
            }
        });
    }

    public void setOnRecyclerViewRefreshOrLoadMoreListener(OnRecyclerViewRefreshOrLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (enabled) {
            setNoMore(false);
        }
    }

    public void setRefreshComplete() {
        refreshComplete();
    }

    public void setLoadMoreComplete() {
        loadMoreComplete();
    }

    public void finishRefreshOrLoadMore() {
        refreshComplete();
        loadMoreComplete();
    }

    /** 没有更多数据, 不再加载更多(下拉刷新后恢复) */
    public void setNoMoreData() {
        setNoMore(true);
    }

    public void setMDiySpanSizeLookup(DiySpanSizeLookup lookup) {
        mDiySpanSizeLookup = lookup;
        applySpanSizeLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanSizeLookup();
    }

    private void applySpanSizeLookup() {
        final DiySpanSizeLookup lookup = mDiySpanSizeLookup;
        if (lookup != null && getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return lookup.getSpanSize(position);
                }
            });
        }
    }
}
