/*
 * Ends a successful load on the UI thread: it stops the list's refresh indicator, measures the
 * time since dataStartTime, dismisses the progress bar if it is shown, and calls callFinishRefresh
 * with true.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$23$2 implements Runnable {
    private NewsfeedContentFragment$23 owner;

    NewsfeedContentFragment$23$2(NewsfeedContentFragment$23 newsfeedContentFragment$23) {
        this.owner = newsfeedContentFragment$23;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.fragment.listView.refreshComplete();
        long costTime = System.currentTimeMillis() - this.owner.fragment.dataStartTime;
        new StringBuilder("loadData cost ").append(costTime);
        if (this.owner.fragment.isProgressBarShow()) {
            this.owner.fragment.dismissProgressBar();
        }
        NewsfeedContentFragment.callFinishRefresh(this.owner.fragment, true);
    }
}
