/*
 * Applies a successful feed page on the UI thread. On refresh it first calls access$7600. It then
 * shows the no-more footer unless has_more equals exactly 1, in which case the footer is made
 * visible. Finally it appends the built events through callAppendNewEvents, so any other has_more
 * value, such as 0 or 2, counts as no more.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

class NewsfeedContentFragment$23$1 implements Runnable {
    private List items;
    private JsonObject json;
    private NewsfeedContentFragment$23 owner;

    NewsfeedContentFragment$23$1(NewsfeedContentFragment$23 newsfeedContentFragment$23, JsonObject jsonObject, List list) {
        this.owner = newsfeedContentFragment$23;
        this.json = jsonObject;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.fragment.isRefresh) {
            NewsfeedContentFragment.access$7600(this.owner.fragment);
        }
        boolean hasMore = false;
        if (this.json.getNum("has_more") == 1) {
            hasMore = true;
        }
        new StringBuilder("has more： ").append(this.json.getNum("has_more"));
        if (!hasMore) {
            this.owner.fragment.listView.setShowFooterNoMoreComments();
        } else {
            this.owner.fragment.setFooterVisible(true);
        }
        NewsfeedContentFragment.callAppendNewEvents(this.owner.fragment, this.items);
    }
}
