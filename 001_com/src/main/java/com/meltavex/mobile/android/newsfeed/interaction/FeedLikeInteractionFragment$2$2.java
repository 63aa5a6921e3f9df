/*
 * Handles a failed like-users request on the UI thread by stopping the pull-down indicator and,
 * when nothing is shown yet, showing the network error.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.view.View;

class FeedLikeInteractionFragment$2$2 implements Runnable {
    private FeedLikeInteractionFragment$2 handler;

    FeedLikeInteractionFragment$2$2(FeedLikeInteractionFragment$2 responseHandler) {
        this.handler = responseHandler;
    }

    @Override
    public final void run() {
        this.handler.fragment.listView.refreshComplete();
        // The error replaces the list only when no likers have loaded, so a failed refresh keeps
        // the previous likers visible.
        if (this.handler.fragment.allLikeItems.size() <= 0) {
            this.handler.fragment.listView.setVisibility(View.INVISIBLE);
            this.handler.fragment.emptyErrorView.showNetworkError();
        }
    }
}
