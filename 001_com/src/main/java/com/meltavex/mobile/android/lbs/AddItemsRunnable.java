/*
 * Applies one reply's new JsonObjects to the fragment's adapter. TopicListResponse posts it on the
 * UI thread.
 */
package com.meltavex.mobile.android.lbs;

import java.util.ArrayList;

class AddItemsRunnable implements Runnable {
    private TopicListResponse owner;
    private ArrayList list;

    AddItemsRunnable(TopicListResponse r, ArrayList l) {
        this.owner = r;
        this.list = l;
    }

    public void run() {
        // A load-more reply replaces the list, so the adapter is emptied first, in step with
        // TopicListResponse clearing dataList.
        if (this.owner.isLoadMore) {
            if (this.owner.listType == 3) {
                this.owner.fragment.activityAdapter.clearData();
            } else if (this.owner.listType == 1 || this.owner.listType == 2) {
                this.owner.fragment.topicAdapter.clearData();
            } else if (this.owner.listType == 4) {
                this.owner.fragment.tradeAdapter.clearData();
            }
        }

        // Dispatch follows listType: 3 goes to the activity adapter, 1 or 2 to the topic adapter,
        // and 4 to the trade adapter. initAdapter creates only the adapter for the fragment's
        // type, and any other value changes nothing.
        if (this.owner.listType == 3) {
            this.owner.fragment.activityAdapter.addData(this.list);
        } else if (this.owner.listType == 1 || this.owner.listType == 2) {
            this.owner.fragment.topicAdapter.addData(this.list);
        } else if (this.owner.listType == 4) {
            this.owner.fragment.tradeAdapter.addData(this.list);
        }
    }

}
