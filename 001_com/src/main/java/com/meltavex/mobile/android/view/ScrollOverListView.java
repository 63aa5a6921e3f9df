package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 下拉刷新、上拉(或滚到底)加载更多的ListView。
 * 头部在列表顶部，下拉超过头部高度后松手即刷新；底部显示"加载更多"，点击或滚到底时加载。
 * 刷新/加载结束后由调用者调用refreshComplete()/notifyLoadMoreComplete()。
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {

    public static final int UPDATE_SUCCESS_ANIMATION_DURATION = 700;

    /** 下拉距离与头部位移之比 */
    private static final int RATIO = 2;

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * 下拉刷新与加载更多。加载更多覆盖onMore、onLoadMore或onPullUpRefresh之一即可
     */
    public interface OnPullDownListener {
        /** 下拉刷新；覆盖onRefresh、onPullDownRefresh或onPullDownToRefresh之一即可 */
        default void onRefresh() {
            onPullDownRefresh();
        }

        default void onPullDownRefresh() {
            onPullDownToRefresh();
        }

        default void onPullDownToRefresh() {
            onPullRefresh();
        }

        /** 旧版名: 下拉刷新 (onRefresh 起各写法依次转到这里为止, 都没覆盖时不处理) */
        default void onPullRefresh() {
        }

        /** 加载更多 */
        default void onMore() {
            onLoadMore();
        }

        default void onLoadMore() {
            onPullUpRefresh();
        }

        default void onPullUpRefresh() {
            onLoadMoreData(null);
        }

        /** 加载更多 (带底部动画的旧版名; 列表传 null) */
        default void onLoadMoreData(android.view.animation.Animation animation) {
            onPullLoadMore();
        }

        /** 旧版名: 加载更多 (onMore 起各写法依次转到这里为止, 都没覆盖时不处理) */
        default void onPullLoadMore() {
        }

        /** 刷新结束时的钩子，默认不处理 */
        default void getContentFragment() {
        }

        /** 开始下拉(刷新头刚露出)时的钩子，默认不处理 */
        default void onPullDown() {
        }

        /** 下拉没到位就松手(不刷新)时的钩子，默认不处理 */
        default void onPullCancel() {
            onPullDownCanceled();
        }

        /** 旧版名: 下拉没到位就松手 */
        default void onPullDownCanceled() {
        }
    }

    private OnPullDownListener pullDownListener;
    private AbsListView.OnScrollListener userScrollListener;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private int headerHeight;

    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    private boolean footerAdded = false;
    private View emptyView;

    private int state = STATE_DONE;
    private boolean refreshable = true;
    private boolean headerShown = true;
    /** 正在加载更多; 加载结束的回调里可直接置回 false */
    public boolean isLoadingMore = false;
    private boolean hasMore = true;
    private boolean autoFetchMore = false;
    private int autoFetchThreshold = 1;
    private boolean disallowFastMoveToTop = false;
    private int firstItemIndex = 0;
    private float startY = -1;
    private boolean autoRefreshOnAttach = false;
    private boolean useSimpleProgress = false;
    // 调用方的状态标记：列表有头部时由会话页置上；等待滚动；正在拉取数据
    public boolean hasHeader = false;
    public boolean pendingScroll = false;
    public boolean isFetching = false;

    private String textPull = "下拉刷新";
    private String textRelease = "松开刷新";
    private String textRefreshing = "正在刷新...";
    private String textMore = "加载更多";
    private String textLoading = "正在加载...";
    private String textNoMore = "没有更多了";

    public ScrollOverListView(Context context) {
        super(context);
        init(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        headerText = new TextView(context);
        headerText.setText(textPull);
        headerText.setPadding(dp(8), 0, 0, 0);
        headerView.addView(headerText);
        headerHeight = dp(56);
        headerText.setMinHeight(headerHeight);
        headerText.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        footerView.setMinimumHeight(dp(48));
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerText = new TextView(context);
        footerText.setText(textMore);
        footerText.setPadding(dp(8), 0, 0, 0);
        footerView.addView(footerText);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        super.setOnScrollListener(this);
    }

    // ---------------- 监听 ----------------

    public void setOnPullDownListener(OnPullDownListener listener) {
        this.pullDownListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
        if (autoFetchMore && footerAdded && hasMore && !isLoadingMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - autoFetchThreshold + 1
                && footerView.getVisibility() == View.VISIBLE) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public int getFirstItemIndex() {
        return firstItemIndex;
    }

    public void setFirstItemIndex(int index) {
        this.firstItemIndex = index;
    }

    // ---------------- 下拉刷新 ----------------

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshable && headerShown && pullDownListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = firstItemIndex == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && firstItemIndex == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0 && state != STATE_REFRESHING) {
                        int distance = (int) ((ev.getY() - startY) / RATIO);
                        if (distance > 0) {
                            if (state == STATE_DONE && pullDownListener != null) {
                                pullDownListener.onPullDown();
                            }
                            headerView.setPadding(0, distance - headerHeight, 0, 0);
                            setState(distance >= headerHeight ? STATE_RELEASE : STATE_PULL);
                            if (state == STATE_PULL || state == STATE_RELEASE) {
                                setSelection(0);
                                return true;
                            }
                        } else if (state != STATE_DONE) {
                            setState(STATE_DONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    if (state == STATE_RELEASE) {
                        startRefresh();
                    } else if (state == STATE_PULL) {
                        setState(STATE_DONE);
                        pullDownListener.onPullCancel();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
            case STATE_PULL:
                headerProgress.setVisibility(View.GONE);
                headerText.setText(textPull);
                break;
            case STATE_RELEASE:
                headerProgress.setVisibility(View.GONE);
                headerText.setText(textRelease);
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerText.setText(textRefreshing);
                headerView.setPadding(0, 0, 0, 0);
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerText.setText(textPull);
                headerView.setPadding(0, -headerHeight, 0, 0);
                break;
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** 下拉状态：0 完成, 1 下拉中, 2 松开刷新, 3 刷新中 */
    public int getCurState() {
        return state;
    }

    /** 只显示刷新中的头部，不回调onRefresh(调用方自己去加载) */
    public void startRefreshing() {
        update2RefreshStatus();
    }

    /** 空数据/出错提示视图加在列表头上，随列表一起滚动 */
    public void attachEmptyView(View emptyView) {
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        this.emptyView = emptyView;
        // a list's header needs the list's own layout params (the error view comes with a LinearLayout's)
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null && !(lp instanceof AbsListView.LayoutParams)) {
            emptyView.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }
        addHeaderView(emptyView, null, false);
    }

    public void addEmptyView(View emptyView) {
        attachEmptyView(emptyView);
    }

    /** 提示视图显示/隐藏之后重新布局 */
    public void resetEmptyView() {
        if (emptyView != null) {
            emptyView.requestLayout();
        }
    }

    /** 显示刷新头并回调onRefresh */
    public void startRefresh() {
        if (state == STATE_REFRESHING) {
            return;
        }
        setState(STATE_REFRESHING);
        if (!disallowFastMoveToTop) {
            setSelection(0);
        }
        if (pullDownListener != null) {
            pullDownListener.onRefresh();
        }
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void refresh() {
        startRefresh();
    }

    /** 只把列表置成刷新中的样子，不回调 */
    public void update2RefreshStatus() {
        setState(STATE_REFRESHING);
        setSelection(0);
    }

    public void refreshComplete() {
        setState(STATE_DONE);
    }

    /** 回到下拉完成的状态(头部收起) */
    public void resetState() {
        refreshComplete();
    }

    /** 按当前下拉状态重新摆放头部(尺寸变化之后) */
    protected void updateHeaderLayout() {
        setState(state);
    }

    /** 页面销毁时放开监听与适配器 */
    public void release() {
        setOnPullDownListener(null);
        setOnScrollListener(null);
        setOnItemClickListener(null);
        setAdapter(null);
    }

    public void setRefreshable(boolean refreshable, int unused) {
        setRefreshable(refreshable);
    }

    public void onRefreshComplete() {
        refreshComplete();
    }

    /** 换掉刷新中头部显示的文字 */
    public void setRefreshingLabel(String label) {
        textRefreshing = label;
        if (state == STATE_REFRESHING) {
            headerText.setText(textRefreshing);
        }
    }

    /** 首次加载结束：同notifyLoadComplete */
    public void onLoadComplete() {
        notifyLoadComplete();
    }

    public void notifyLoadComplete() {
        refreshComplete();
        notifyLoadMoreComplete();
    }

    /** 加载成功：同notifyLoadComplete */
    public void notifyLoadSuccess() {
        notifyLoadComplete();
    }

    /** 加载失败：同refreshError */
    public void notifyLoadError(String message) {
        refreshError(message);
    }

    /** 刷新结束：收起头部，在底部显示一句提示 */
    public void refreshCompleteWithMessage(String message) {
        refreshComplete();
        showErrorTip(message);
    }

    /** 刷新失败：收起头部，在底部提示错误 */
    public void refreshError(String message) {
        refreshComplete();
        showErrorTip(message);
    }

    /** 服务器返回的错误(error_msg)显示在头部 */
    public void showError(JsonObject error) {
        refreshError(error == null ? null : error.getString("error_msg"));
    }

    public void showRefreshError(String message) {
        refreshError(message);
    }

    public void refreshError(int errorCode, String message) {
        refreshError(message);
    }

    public void showErrorTip(String message) {
        isLoadingMore = false;
        ensureFooter();
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(message);
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
        if (!refreshable && state != STATE_REFRESHING) {
            setState(STATE_DONE);
        }
    }

    public void setHideHeader() {
        headerShown = false;
        headerView.setVisibility(View.GONE);
        setState(STATE_DONE);
    }

    public void setShowHeader() {
        headerShown = true;
        headerView.setVisibility(View.VISIBLE);
    }

    public void setDisallowFastMoveToTop(boolean disallow) {
        this.disallowFastMoveToTop = disallow;
    }

    // ---------------- 加载更多 ----------------

    private void ensureFooter() {
        if (!footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
    }

    /** 已加入列表的footer, 按加入的先后 */
    private final java.util.ArrayList<View> footerViewList = new java.util.ArrayList<View>();

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        footerViewList.add(v);
    }

    @Override
    public boolean removeFooterView(View v) {
        footerViewList.remove(v);
        return super.removeFooterView(v);
    }

    public java.util.List<View> getFooterViewList() {
        return footerViewList;
    }

    /** 列表已滑到底部: 还有更多且不在加载中时加载下一页 */
    public void onBottomReached() {
        loadMore(0);
    }

    /** 触发加载更多(和滑到底部一样)；delayMillis>0时延迟触发 */
    public void loadMore(int delayMillis) {
        if (delayMillis > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoadMore();
                }
            }, delayMillis);
        } else {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        if (isLoadingMore || !hasMore || pullDownListener == null) {
            return;
        }
        isLoadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(textLoading);
        pullDownListener.onMore();
    }

    /** 显示"加载更多" */
    /** As setShowFooter, with the footer's background and text colours. */
    public void setShowFooterWithStyle(int backgroundColor, int textColor) {
        setShowFooter();
        footerView.setBackgroundColor(backgroundColor);
        footerText.setTextColor(textColor);
    }

    public void setShowFooter() {
        hasMore = true;
        isLoadingMore = false;
        ensureFooter();
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(true);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(textMore);
    }

    /** 没有更多，隐藏底部 */
    public void setHideFooter() {
        hasMore = false;
        isLoadingMore = false;
        if (footerAdded) {
            footerView.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
        }
    }

    /** 没有更多，底部显示"没有更多了" */
    public void setShowFooterNoMoreComments() {
        hasMore = false;
        isLoadingMore = false;
        ensureFooter();
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(false);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(textNoMore);
    }

    /** 没有更多，底部显示给定的文字(如没有数据的说明) */
    /** Same as showFooterText. */
    public void setFooterText(String text) {
        showFooterText(text);
    }

    public void showFooterText(String text) {
        hasMore = false;
        isLoadingMore = false;
        ensureFooter();
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(false);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(text);
    }

    public void notifyLoadMoreComplete() {
        isLoadingMore = false;
        footerProgress.setVisibility(View.GONE);
        if (hasMore) {
            footerText.setText(textMore);
        }
    }

    public void loadMoreComplete() {
        notifyLoadMoreComplete();
    }

    /** 底部"加载更多"没有显示 */
    public boolean isFooterHidden() {
        return !footerAdded || footerView.getVisibility() != View.VISIBLE;
    }

    /** 滚到距底部threshold项以内时自动加载 */
    public void enableAutoFetchMore(boolean enable, int threshold) {
        this.autoFetchMore = enable;
        this.autoFetchThreshold = Math.max(1, threshold);
        if (enable) {
            ensureFooter();
        }
    }

    public void enableLoadMore(boolean autoFetch, int threshold) {
        setShowFooter();
        enableAutoFetchMore(autoFetch, threshold);
    }

    public void enableLoadMore() {
        setShowFooter();
    }

    public void disableLoadMore() {
        setHideFooter();
        autoFetchMore = false;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (enabled) {
            setShowFooter();
        } else {
            setHideFooter();
        }
    }

    public void setHasMore(boolean more, int threshold) {
        if (more) {
            setShowFooter();
            enableAutoFetchMore(true, threshold);
        } else {
            setHideFooter();
        }
    }

    /** 同 setHasMore */
    public void setShowFooter(boolean more, int threshold) {
        setHasMore(more, threshold);
    }

    /** 底部"没有更多"和"加载更多"两种文字 */
    public void setFooterTextRes(int noMoreResId, int moreResId) {
        textNoMore = getResources().getString(noMoreResId);
        setFooterViewText(getResources().getString(moreResId));
    }

    /** 出错提示：底部显示该文字，点击再试 */
    public void setErrorTip(int textResId) {
        notifyLoadFailed(getResources().getString(textResId));
    }

    /** 加载更多失败：收起进度，底部回到"加载更多"，可再点一次 */
    public void notifyLoadMoreError() {
        isLoadingMore = false;
        hasMore = true;
        ensureFooter();
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(true);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(textMore);
    }

    public void notifyLoadFailed() {
        notifyLoadMoreError();
    }

    public void showLoadError(String text) {
        notifyLoadFailed(text);
    }

    /** 加载失败：同上，底部显示给出的失败文字，点击再试 */
    public void notifyLoadFailed(String text) {
        notifyLoadMoreError();
        if (text != null) {
            footerText.setText(text);
        }
    }

    public void setFooterViewText(String text) {
        textMore = text;
        if (!isLoadingMore && hasMore) {
            footerText.setText(text);
        }
    }

    /** 加载中与没有更多时的底部文字 */
    public void setFooterTexts(int loadingResId, int noMoreResId) {
        textLoading = getResources().getString(loadingResId);
        textNoMore = getResources().getString(noMoreResId);
    }

    public void setFooterViewVisible(int visibility) {
        ensureFooter();
        footerView.setVisibility(visibility);
    }

    /** 资源id(0x7f开头)当作背景资源，否则当作颜色 */
    public void setFooterViewBackground(int colorOrRes) {
        if ((colorOrRes >>> 24) == 0x7f) {
            footerView.setBackgroundResource(colorOrRes);
        } else {
            footerView.setBackgroundColor(colorOrRes);
        }
    }

    // ---------------- 回到顶部 ----------------

    /**
     * 回到顶部：离得远时先跳到第jumpPosition项，再在delay毫秒后用duration毫秒平滑滚到顶
     */
    public void scrollToTop(int jumpPosition, final int duration, int delay) {
        if (getFirstVisiblePosition() > jumpPosition) {
            setSelection(jumpPosition);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPositionFromTop(0, 0, duration);
            }
        }, delay);
    }

    /** 立即回到顶部 */
    public void scrollToTop() {
        setSelection(0);
    }

    public void smoothScrollToTop(int jumpPosition, int duration, int delay) {
        scrollToTop(jumpPosition, duration, delay);
    }

    public void smoothScrollToTop(int jumpPosition, int duration) {
        scrollToTop(jumpPosition, duration, 0);
    }

    // ---------------- 其他写法 ----------------

    public void notifyRefreshComplete() {
        refreshComplete();
    }

    public void triggerRefresh() {
        startRefresh();
    }

    public void prepareRefresh() {
        update2RefreshStatus();
    }

    public void resetFooter() {
        setShowFooter();
    }

    public void setAutoLoadMore(boolean enable, int threshold) {
        enableAutoFetchMore(enable, threshold);
    }

    public void updateFooter(boolean more, int threshold) {
        setHasMore(more, threshold);
    }

    /** 为true时刷新头只显示进度圈，不显示文字 */
    public void setUseSimpleProgress(boolean useSimpleProgress) {
        this.useSimpleProgress = useSimpleProgress;
        headerText.setVisibility(useSimpleProgress ? View.GONE : View.VISIBLE);
    }

    /** 在刷新头显示一句提示(如没有更多)，稍后收起头部 */
    public void showRefreshTip(int resId) {
        headerProgress.setVisibility(View.GONE);
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(resId);
        headerView.setPadding(0, 0, 0, 0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                headerText.setVisibility(useSimpleProgress ? View.GONE : View.VISIBLE);
            }
        }, UPDATE_SUCCESS_ANIMATION_DURATION);
    }

    /** 为true时显示到窗口后自动刷新一次 */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefreshOnAttach = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefreshOnAttach;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefreshOnAttach) {
            autoRefreshOnAttach = false;
            startRefresh();
        }
    }

    public void setHeadBg(int color) {
        headerView.setBackgroundColor(color);
    }

    // ---------------- (是否启用, 阈值)形式的加载更多开关 ----------------

    public void setLoadMoreEnabled(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void setFooterEnabled(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void enableAutoLoad(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void setLoadMoreMode(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void setLoadMoreState(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void setFooterMode(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void setFooterState(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    public void showFooter(boolean enabled, int threshold) {
        setHasMore(enabled, threshold);
    }

    /** 下拉刷新开关(第二个参数不用) */
    public void enablePullRefresh(boolean enabled, int unused) {
        setRefreshable(enabled);
    }

    public void setPullEnabled(boolean enabled, int unused) {
        setRefreshable(enabled);
    }

    public void setRefreshMode(boolean enabled, int unused) {
        setRefreshable(enabled);
    }

    public void configurePull(boolean enabled, int unused) {
        setRefreshable(enabled);
    }

    /** 已到底部：同 onScrollToEnd, 空列表初次布局时不加载下一页 */
    public void notifyReachBottom(int position) {
        onScrollToEnd(position);
    }

    /** 滚到底部: 只在显示"加载更多"底部时加载 (空列表初次布局时不算) */
    public void onScrollToEnd(int position) {
        if (footerAdded && footerView.getVisibility() == View.VISIBLE) {
            startLoadMore();
        }
    }

    public void checkLoadMore(int position) {
        startLoadMore();
    }

    public void triggerLoadMore(int position) {
        startLoadMore();
    }

    public void updateFooterState() {
        notifyLoadMoreComplete();
    }

    public void showTip(String message) {
        showErrorTip(message);
    }

    public void showError(String message) {
        showErrorTip(message);
    }

    public void showErrorMessage(String message) {
        showErrorTip(message);
    }

    public void showErrorHint(String message) {
        showErrorTip(message);
    }

    public void showFooterError(String message) {
        showErrorTip(message);
    }

    public void showErrorFooter(String message) {
        showErrorTip(message);
    }

    public void refreshFailed(String message) {
        refreshError(message);
    }

    /** 加载结束并说明是否还有更多 */
    public void notifyLoadMoreComplete(boolean more, int threshold) {
        notifyLoadMoreComplete();
        setHasMore(more, threshold);
    }

    /** 没有更多，底部显示resId的文字 */
    public void setShowFooterNoMoreComments(int resId) {
        textNoMore = getResources().getString(resId);
        setShowFooterNoMoreComments();
    }

    private java.util.ArrayList<View> headerViewList;

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        if (headerViewList == null) {
            headerViewList = new java.util.ArrayList<View>();
        }
        headerViewList.add(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        if (headerViewList != null) {
            headerViewList.remove(v);
        }
        return super.removeHeaderView(v);
    }

    /** 已加的头部视图，按加入顺序(含下拉刷新头) */
    public java.util.List<View> getHeaderViewList() {
        if (headerViewList == null) {
            headerViewList = new java.util.ArrayList<View>();
        }
        return headerViewList;
    }
}
