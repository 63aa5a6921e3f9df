/*
 * Runnable posted when a queued request is removed or fails. It takes that request's placeholder
 * event out of feedList, drops its pendingFeedMap entry and redraws the adapter.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.queue.BaseRequestModel;

class NewLbsGroupFeedFragment$3$1 implements Runnable {
    private NewLbsGroupFeedFragment$3 outer;

    private BaseRequestModel model;

    NewLbsGroupFeedFragment$3$1(NewLbsGroupFeedFragment$3 outer, BaseRequestModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void run() {
        outer.fragment.feedList.remove(outer.fragment.pendingFeedMap.get(model));
        outer.fragment.pendingFeedMap.remove(model);
        outer.fragment.newsfeedAdapter.notifyDataSetChanged();
    }
}
