/*
 * Contract for a footer view that shows loading, tap-to-load, no-more and hidden states.
 */
package com.meltavex.mobile.android.profile.loadmore;

import android.view.View;

public interface ILoadMoreFooter {
    void updateState(boolean hasMore, boolean hide);
    void updateHasMore(boolean hasMore);
    void showLoadMore();
    void showLoading();
    View getView();

}
