/*
 * Runs loadFeedFromServer on the UI thread with the original feedJson after the ad request
 * succeeded and insertItems was updated.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$22$1 implements Runnable {
    private NewsfeedContentFragment$22 owner;

    NewsfeedContentFragment$22$1(NewsfeedContentFragment$22 newsfeedContentFragment$22) {
        this.owner = newsfeedContentFragment$22;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.fragment.loadFeedFromServer(this.owner.feedJson);
    }
}
