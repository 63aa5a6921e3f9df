package com.obvadex.renren.android.lib.base.views.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新、滑到底加载更多的列表。列表在顶部时下拉超过 80dp 松手回调 onRefresh; 滑到最后一行回调 onLoadMore,
 * 直到 loadMoreComplete; setNoMore(true) 后不再加载更多, reset 恢复。
 */
public class XRecyclerView extends RecyclerView {

    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    /** 回到顶部并开始刷新 */
    public void refresh() {
        if (refreshing || loadingListener == null) {
            return;
        }
        scrollToPosition(0);
        refreshing = true;
        noMore = false;
        loadingMore = false;
        loadingListener.onRefresh();
    }

    public void reset() {
        setNoMore(false);
        refreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : e.getY() - downY;
                downY = -1;
                if (pulled > 80 * getResources().getDisplayMetrics().density && !refreshing && loadingListener != null) {
                    refreshing = true;
                    noMore = false;
                    loadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && !loadingMore && !refreshing && !noMore && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
