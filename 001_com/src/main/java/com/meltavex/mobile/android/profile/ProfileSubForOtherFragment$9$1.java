/*
 * Runnable that finishes a feed page on the application handler: it advances mPageNo, decides
 * whether more pages exist, updates the load-more state and the footer, then appends the built
 * events to feedList.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class ProfileSubForOtherFragment$9$1 implements Runnable {

    private JsonObject jsonObject;

    private ArrayList list;

    private ProfileSubForOtherFragment$9 callback;

    ProfileSubForOtherFragment$9$1(ProfileSubForOtherFragment$9 profileSubForOtherFragment$9, JsonObject jsonObject, ArrayList arrayList) {
        this.callback = profileSubForOtherFragment$9;
        this.jsonObject = jsonObject;
        this.list = arrayList;
    }

    @Override
    public void run() {
        boolean hasMore = true;
        this.callback.fragment.mPageNo = this.callback.fragment.mPageNo + 1;
        // Minifeed and gossip trust the server's has_more flag, where only 1 means more; other
        // types assume more only while a full page of 40 arrived, so 39 events ends paging.
        if (this.callback.fragment.mType.equals("profile_minifeed") || this.callback.fragment.mType.equals("profile_gossip")) {
            if (this.jsonObject.getNum("has_more") != 1) {
                hasMore = false;
            }
        } else if (this.list.size() < 40) {
            hasMore = false;
        }
        if (this.callback.fragment.mType.equals("profile_minifeed")) {
            this.jsonObject.getNum("main_privacy_open");
        }
        this.callback.fragment.setLoadMore(hasMore);
        // The footer shows its no-more display only when paging has ended and footerView exists.
        if (!(hasMore || this.callback.fragment.footerView == null)) {
            this.callback.fragment.footerView.setShowFooterNoMoreComments();
        }
        this.callback.fragment.feedList.addAll(this.list);
    }
}
