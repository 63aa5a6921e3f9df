/*
 * Callbacks for dismissal and for the prepare, refresh-start and load-complete stages.
 */
package com.meltavex.mobile.android.newsfeed;

public interface NewsfeedContentFragment$NewsFeedFragmentListener {
    void onDismiss();

    void onLoadComplete();

    void onPrepareLoad();

    void onRefreshStart();
}
