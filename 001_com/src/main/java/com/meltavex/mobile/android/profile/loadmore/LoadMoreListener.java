/*
 * Callback the controller invokes to start fetching the next page.
 */
package com.meltavex.mobile.android.profile.loadmore;

public interface LoadMoreListener {
    void onLoadMore();
}
