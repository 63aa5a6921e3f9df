/*
 * Runnable that inserts a just-queued request's placeholder event at the top of feedList, records
 * it in pendingFeedMap, redraws and scrolls the list back to the top.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.queue.BaseRequestModel;

class NewLbsGroupFeedFragment$3$2 implements Runnable {
    private NewLbsGroupFeedFragment$3 outer;
    private NewsfeedEvent event;
    private BaseRequestModel model;

    NewLbsGroupFeedFragment$3$2(NewLbsGroupFeedFragment$3 outer, NewsfeedEvent event, BaseRequestModel model) {
        this.outer = outer;
        this.event = event;
        this.model = model;
    }

    @Override
    public void run() {
        // A null event is skipped entirely, so no pendingFeedMap entry is stored for that request.
        if (event != null) {
            outer.fragment.feedList.add(0, event);
            outer.fragment.pendingFeedMap.put(model, event);
            outer.fragment.newsfeedAdapter.notifyDataSetChanged();
            outer.fragment.mListView.setSelectionFromTop(0, 0);
        }
    }
}
