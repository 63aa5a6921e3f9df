/*
 * Runs after a failed feed request and chooses between a full-screen network error and inline
 * tips, depending on whether the list already holds events.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Handles an unsuccessful response on the UI thread. Only error responses change the screen;
 * others just call callFinishRefresh(true).
 */
class NewsfeedContentFragment$23$3 implements Runnable {
    private JsonObject json;
    private NewsfeedContentFragment$23 owner;

    NewsfeedContentFragment$23$3(NewsfeedContentFragment$23 newsfeedContentFragment$23, JsonObject jsonObject) {
        this.owner = newsfeedContentFragment$23;
        this.json = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Methods.isErrorResponse(this.json)) {
            if (this.owner.fragment.isProgressBarShow()) {
                this.owner.fragment.dismissProgressBar();
            }
            // callFinishRefresh runs before notifyLoadFailed and before either branch below, so
            // the refresh state ends in every error case.
            NewsfeedContentFragment.callFinishRefresh(this.owner.fragment, true);
            this.owner.fragment.listView.notifyLoadFailed(this.owner.fragment.titleText);
            // During load-more the footer is shown again and the refresh indicator is stopped.
            if (this.owner.fragment.isLoadingMore) {
                this.owner.fragment.setFooterVisible(true);
                this.owner.fragment.listView.refreshComplete();
            }
            // With no events there is nothing to keep on screen, so the empty view shows the
            // network error and the method returns before the tips.
            if (this.owner.fragment.events.size() == 0) {
                this.owner.fragment.emptyErrorView.setNetworkError();
                this.owner.fragment.emptyErrorView.showError();
                return;
            }
            // With events present the list stays: the empty view is hidden, access$11800 gets
            // false, and the horizontal tips are shown with tipsLayoutParams.
            this.owner.fragment.emptyErrorView.hide();
            NewsfeedContentFragment.access$11800(this.owner.fragment, false);
            this.owner.fragment.horTipsBuilder.showTips(this.owner.fragment.tipsLayoutParams, false);
            return;
        }
        NewsfeedContentFragment.callFinishRefresh(this.owner.fragment, true);
    }
}
