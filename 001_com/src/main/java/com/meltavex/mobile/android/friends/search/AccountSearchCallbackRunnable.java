/*
 * Applies one page of parsed account results to the fragment's adapter. The items are appended
 * when the owning callback was made for a load-more, and otherwise replace the current results.
 */
package com.meltavex.mobile.android.friends.search;

import java.util.List;

class AccountSearchCallbackRunnable implements Runnable {
    final AccountSearchCallback owner;
    final List friendItems;

    AccountSearchCallbackRunnable(final AccountSearchCallback owner, final List friendItems) {
        this.owner = owner;
        this.friendItems = friendItems;
    }

    public void run() {
        if (this.owner.isLoadMore)
            this.owner.outer.adapter.appendFriendItems(this.friendItems);
        else
            this.owner.outer.adapter.setSearchResults(this.friendItems);
    }
}
