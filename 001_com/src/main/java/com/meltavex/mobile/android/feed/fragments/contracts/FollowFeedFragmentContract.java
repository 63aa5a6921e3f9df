package com.meltavex.mobile.android.feed.fragments.contracts;

/**
 * @Description: 用于定义FollowFeedFragment的契约类
 **/
public interface FollowFeedFragmentContract {

    interface View extends BaseFeedFragmentContract.View {
    }

    interface Presenter extends BaseFeedFragmentContract.Presenter {
    }
}
