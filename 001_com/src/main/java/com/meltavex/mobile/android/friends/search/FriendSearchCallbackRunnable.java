/*
 * Puts one page of parsed friend results into the fragment's adapter. It appends them for a
 * load-more request and otherwise replaces what the list already shows.
 */
package com.meltavex.mobile.android.friends.search;

import java.util.List;

class FriendSearchCallbackRunnable implements Runnable {
    final FriendSearchCallback owner;
    final List friendItems;

    FriendSearchCallbackRunnable(final FriendSearchCallback owner, final List friendItems) {
        this.owner = owner;
        this.friendItems = friendItems;
    }

    public void run() {
        if (owner.isLoadMore)
            owner.outer. adapter.appendFriendItems(this.friendItems);
        else
            owner.outer.adapter.setSearchResults(this.friendItems);
    }
}
