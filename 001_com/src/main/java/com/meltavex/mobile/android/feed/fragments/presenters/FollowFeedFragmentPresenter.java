package com.meltavex.mobile.android.feed.fragments.presenters;

import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;
import com.meltavex.mobile.android.feed.fragments.contracts.FollowFeedFragmentContract;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;

public class FollowFeedFragmentPresenter extends BaseFeedFragmentPresenter<FollowFeedFragmentContract.View> implements FollowFeedFragmentContract.Presenter {

    public FollowFeedFragmentPresenter(FollowFeedFragmentContract.View mView) {
        super(mView);
    }

    @Override
    public int getFeedType() {
        // Type code 2: feeds of the people the user follows.
        return 2;
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected NetRequest createFeedRequest(int count, long lastupdate, long fromPosition, long nextPosition, HttpResultListener<?> resultListener, boolean isAutoRefresh) {
        return FeedApiManager.requestFollowFeeds(count, lastupdate, fromPosition, nextPosition, resultListener, isAutoRefresh);
    }
}
