/*
 * Runs loadFeedFromServer on the UI thread with the original feedJson once the insert feed
 * response has been handled, whatever its outcome.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$25$1 implements Runnable {
    private NewsfeedContentFragment$25 owner;

    NewsfeedContentFragment$25$1(NewsfeedContentFragment$25 newsfeedContentFragment$25) {
        this.owner = newsfeedContentFragment$25;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.fragment.loadFeedFromServer(this.owner.feedJson);
    }
}
