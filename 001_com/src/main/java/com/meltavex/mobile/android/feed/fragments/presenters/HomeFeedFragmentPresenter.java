/*
 * Presenter for the home feed that fills in the hooks declared by BaseFeedFragmentPresenter: it
 * reports feed type 1, turns paging on and builds each feed request through
 * FeedApiManager.requestHomeFeeds. The view is handed straight to the base constructor, and this
 * class holds no state of its own.
 */
package com.meltavex.mobile.android.feed.fragments.presenters;

import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;
import com.meltavex.mobile.android.feed.fragments.contracts.HomeFeedFragmentContract;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;

public class HomeFeedFragmentPresenter extends BaseFeedFragmentPresenter<HomeFeedFragmentContract.View> implements HomeFeedFragmentContract.Presenter {

    public HomeFeedFragmentPresenter(HomeFeedFragmentContract.View mView) {
        super(mView);
    }

    @Override
    public int getFeedType() {
        return 1;
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected NetRequest createFeedRequest(int count, long lastupdate, long fromPosition, long nextPosition, HttpResultListener<?> resultListener, boolean isAutoRefresh) {
        return FeedApiManager.requestHomeFeeds(count, lastupdate, fromPosition, nextPosition, resultListener, isAutoRefresh);
    }
}
