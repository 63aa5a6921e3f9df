package com.meltavex.mobile.android.feed.fragments.presenters;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.FeedListResultBean;
import com.meltavex.mobile.android.feed.fragments.contracts.BaseFeedFragmentContract;
import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;

import java.util.List;

/**
 * 动态列表的加载: 刷新从头取一页, 翻页时带上次的服务器时间与位置。子类给出列表类型和请求。
 */
public abstract class BaseFeedFragmentPresenter<V extends BaseFeedFragmentContract.View> extends BaseBindPresenter<V>
        implements BaseFeedFragmentContract.Presenter {

    protected static final int PAGE_SIZE = 20;

    /** 上一页返回的服务器时间与位置, 翻页时带上 */
    private long lastUpdate = 0;
    private long fromPosition = 0;
    private long nextPosition = 0;
    private boolean loading = false;

    public BaseFeedFragmentPresenter(V view) {
        super(view);
    }

    /** 是否支持翻页 */
    protected abstract boolean isPagingEnabled();

    protected abstract NetRequest createFeedRequest(int count, long lastupdate, long fromPosition, long nextPosition,
                                                    HttpResultListener<?> resultListener, boolean isAutoRefresh);

    @Override
    public void initData(Bundle bundle) {
        refresh(false);
    }

    @Override
    public void refresh(boolean isAutoRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        createFeedRequest(PAGE_SIZE, 0, 0, 0, createListener(true), isAutoRefresh).send();
    }

    @Override
    public void loadMore() {
        if (!isPagingEnabled()) {
            if (getView() != null) {
                getView().onFeedsLoaded(null, false, false);
            }
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        createFeedRequest(PAGE_SIZE, lastUpdate, fromPosition, nextPosition, createListener(false), false).send();
    }

    private HttpResultListener<List<FeedBean>> createListener(final boolean refresh) {
        return new HttpResultListener<List<FeedBean>>(FeedListResultBean.class) {
            @Override
            public void onComplete(String content, @NonNull BaseHttpResult<List<FeedBean>> result) {
                loading = false;
                if (getView() == null) {
                    return;
                }
                if (!result.resultIsOk()) {
                    getView().onFeedsFailed(refresh, result.errorMsg);
                    return;
                }
                if (result instanceof FeedListResultBean) {
                    FeedListResultBean listResult = (FeedListResultBean) result;
                    lastUpdate = listResult.server_time;
                    fromPosition = refresh ? 0 : nextPosition;
                    nextPosition = fromPosition + listResult.offset;
                }
                getView().onFeedsLoaded(result.data, refresh, isPagingEnabled() && !result.noMore());
            }
        };
    }
}
