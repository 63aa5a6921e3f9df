package com.meltavex.mobile.android.newsfeed;

import java.util.List;

/**
 * Hands events built from cached feeds to callAppendNewEvents on the UI thread.
 */
class NewsfeedContentFragment$21$1 implements Runnable {
    private List items;
    private NewsfeedContentFragment$21 owner;

    NewsfeedContentFragment$21$1(NewsfeedContentFragment$21 newsfeedContentFragment$21, List list) {
        this.owner = newsfeedContentFragment$21;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        NewsfeedContentFragment.callAppendNewEvents(this.owner.fragment, this.items);
    }
}
