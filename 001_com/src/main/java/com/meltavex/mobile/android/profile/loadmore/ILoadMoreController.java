package com.meltavex.mobile.android.profile.loadmore;

/**
 * After onLoadError, only a footer click starts the next load in the shown implementation.
 */
public interface ILoadMoreController {
    /**
     * 设置Footer
     */
    void setFooter(ILoadMoreFooter footer);
    /**
     * 开启关闭LoadMore功能
     * @param enabled 是否开启LoadMore功能
     */
    void enableLoadMore(boolean enabled);
    /**
     * 加载完成 更新footer状态
     */
    void onLoadFinished(boolean hasMore);
    /**
     * 加载失败 更新footer状态
     */
    void onLoadError(int errorCode, String errorMessage);
    /**
     * 更新footer，自行控制状态
     *
     * @param hasMore    是否还有更多数据可以加载
     * @param hideFooter 是否隐藏
     */
    void updateFooterState(boolean hasMore, boolean hideFooter);
    /**
     * LoadMore监听
     */
    void setLoadMoreListener(LoadMoreListener listener);
}
