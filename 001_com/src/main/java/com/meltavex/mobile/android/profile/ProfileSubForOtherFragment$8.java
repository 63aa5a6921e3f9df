/*
 * Handles the reply to a short-video list request: items under "shortvideo_list" are parsed,
 * marked as from a profile and as the viewer's own or not, wrapped in NewsfeedEvents and appended
 * to feedList. It then advances mPageNo and sets the load-more state from the total "count".
 * onLoadComplete runs for every reply, including null, non-object and error replies.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ProfileSubForOtherFragment$8 implements INetResponse {
    final ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$8(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            boolean moreToLoad = false;
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject, false) && jsonObject != null) {
                // A refresh replaces the list, so the old events and feedSet are cleared before
                // the new items are added.
                if (this.fragment.refreshing.get()) {
                    this.fragment.feedList.clear();
                    this.fragment.feedSet.clear();
                }
                JsonArray jsonArray = jsonObject.getJsonArray("shortvideo_list");
                List items = this.fragment.parseFeeds(jsonArray);
                List events = new ArrayList();
                if (items != null && items.size() > 0) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        NewsfeedItem newsfeedItem = (NewsfeedItem) it.next();
                        // Ownership uses the loaded model's uid when mModel is set and the
                        // fragment's userId otherwise, compared with the signed-in
                        // Variables.user_id.
                        boolean isSelf = this.fragment.mModel != null ? this.fragment.mModel.uid == Variables.user_id : this.fragment.userId == Variables.user_id;
                        newsfeedItem.isSelf = isSelf;
                        newsfeedItem.setFromProfile(true);
                        NewsfeedEventWrapper.getInstance();
                        NewsfeedEvent event = NewsfeedEventWrapper.createEvent(newsfeedItem, this.fragment);
                        // Items for which createEvent gives null are dropped, so events can be
                        // shorter than items.
                        if (event != null) {
                            events.add(event);
                        }
                    }
                }
                this.fragment.mPageNo = this.fragment.mPageNo + 1;
                this.fragment.feedList.addAll(events);
                boolean hasMore;
                // More pages exist while the total count is above videoPage times 40: with
                // videoPage 2, a count of 85 gives 85 > 80 and loading goes on, while a count of
                // 80 stops it.
                if (jsonObject.getNum("count") > this.fragment.videoPage * 40) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // An empty page during a refresh ends paging even when count says more exist.
                if (events.size() == 0 && this.fragment.refreshing.get()) {
                    hasMore = false;
                }
                ProfileSubForOtherFragment profileSubForOtherFragment = this.fragment;
                if (hasMore) {
                    moreToLoad = true;
                }
                profileSubForOtherFragment.setLoadMore(moreToLoad);
                if (!hasMore) {
                    // The footer change is posted to the application handler instead of being made
                    // here.
                    RenrenApplication.getApplicationHandler().post(new ProfileSubForOtherFragment$8$1(this));
                }
            }
        }
        this.fragment.onLoadComplete();
    }
}
