/*
 * Runs on the UI thread and hands the fragment's current events list to the adapter through
 * setData, without building any new events.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$21$2 implements Runnable {
    private NewsfeedContentFragment$21 owner;

    NewsfeedContentFragment$21$2(NewsfeedContentFragment$21 newsfeedContentFragment$21) {
        this.owner = newsfeedContentFragment$21;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.fragment.adapter.setData(this.owner.fragment.events);
    }
}
