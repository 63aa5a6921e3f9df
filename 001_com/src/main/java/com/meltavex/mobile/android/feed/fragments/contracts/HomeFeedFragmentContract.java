/*
 * Declares the home feed's View and Presenter types, which add nothing to the base feed contract.
 */
package com.meltavex.mobile.android.feed.fragments.contracts;

/**
 * @Description: 用于定义HomeFeedFragment的契约类
 **/
public interface HomeFeedFragmentContract {

    interface View extends BaseFeedFragmentContract.View {
    }

    interface Presenter extends BaseFeedFragmentContract.Presenter {
    }
}
