package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 下拉刷新与加载更多, 以 refresh / loadNextPage 接收 ScrollOverListView 的回调。
 */
public interface PullDownPagingListener extends ScrollOverListView.OnPullDownListener {

    /** 下拉刷新; 不能下拉的列表(头部藏起)不用实现 */
    default void refresh() {
    }

    void loadNextPage();

    @Override
    default void onRefresh() {
        refresh();
    }

    @Override
    default void onMore() {
        loadNextPage();
    }
}
