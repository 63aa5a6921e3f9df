/*
 * Applies a successful like-users response on the UI thread. It records the total like count; when
 * that total is positive, it tells the parent fragment, turns each like_user entry into a
 * LikeItem, finds or appends the current user's own entry, and merges the page into allLikeItems
 * before splitting it again and redrawing. It runs the same parsing as the fragment's
 * parseLikeUsers inline. It leaves selfPosition, selfLiked, hasSelfInList and nextSelfIndex set
 * for the like handlers that run later.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

import com.meltavex.mobile.android.newsfeed.interaction.adapter.FeedLikeListAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class FeedLikeInteractionFragment$2$1 implements Runnable {
    private JsonObject response;
    private FeedLikeInteractionFragment$2 handler;

    FeedLikeInteractionFragment$2$1(FeedLikeInteractionFragment$2 responseHandler, JsonObject jsonObject) {
        this.handler = responseHandler;
        this.response = jsonObject;
    }

    @Override
    public final void run() {
        // like_count is optional. When it is absent, the previous total is kept and decides the
        // branch below.
        if (this.response.containsKey("like_count")) {
            this.handler.fragment.likeCount = (int) this.response.getNum("like_count");
        }
        // A zero or negative total stops the pull-down indicator and skips parsing. The empty view
        // replaces the list only when nothing was loaded before, so an earlier list stays visible.
        if (this.handler.fragment.likeCount <= 0) {
            this.handler.fragment.listView.refreshComplete();
            if (this.handler.fragment.allLikeItems.size() <= 0) {
                this.handler.fragment.listView.setVisibility(View.INVISIBLE);
                this.handler.fragment.emptyErrorView.show(2131231605, 2131755748);
                return;
            }
            return;
        }
        if (this.handler.fragment.parentCallback != null) {
            // Protocol number 1 carries the new total to the parent fragment.
            this.handler.fragment.parentCallback.receiveCommunication(1, this.handler.fragment.likeCount);
        }
        FeedLikeInteractionFragment feedLikeInteractionFragment = this.handler.fragment;
        JsonObject jsonObject = this.response;
        JsonArray jsonArray = null;
        if (jsonObject.containsKey("like_user")) {
            jsonArray = jsonObject.getJsonArray("like_user");
        }
        // An absent or empty like_user array leaves allLikeItems untouched, but the header is
        // still redrawn below from the existing topThreeItems.
        if (jsonArray != null && jsonArray.size() > 0) {
            List likeItems = new ArrayList();
            int i = 0;
            while (i < jsonArray.size()) {
                JsonObject userJson = (JsonObject) jsonArray.get(i);
                FeedLikeListAdapter.LikeItem likeItem = new FeedLikeListAdapter.LikeItem();
                likeItem.userId = userJson.getNum("uid");
                likeItem.name = userJson.getString("name");
                likeItem.userHeadUrl = userJson.getString("img");
                likeItem.likeCount = (int) userJson.getNum("liked_count");
                likeItem.thumbUrl = userJson.getString("liked_type_url");
                if (userJson.containsKey("userRedAndVipInfoResponse")) {
                    JsonObject vipInfo = userJson.getJsonObject("userRedAndVipInfoResponse");
                    likeItem.status = (int) vipInfo.getNum("star_icon_flag");
                    likeItem.type = (int) vipInfo.getNum("red_host_flag");
                }
                // This only ever sets the self fields and never clears them, which is why
                // onRefresh resets them before each request.
                if (likeItem.userId == Variables.user_id) {
                    feedLikeInteractionFragment.hasSelfInList = true;
                    // Index of the entry in allLikeItems after the merge: a refresh replaces the
                    // list, otherwise the page is appended. Example: self at array index 4, with
                    // 100 items already loaded and no refresh, gives 104.
                    feedLikeInteractionFragment.selfPosition = (feedLikeInteractionFragment.isRefresh ? 0 : feedLikeInteractionFragment.allLikeItems.size()) + i;
                    feedLikeInteractionFragment.selfLiked = true;
                }
                likeItems.add(likeItem);
                i++;
            }
            // When the server page lacks the user but host_like_count is positive, a local entry
            // built from the signed-in user's profile is appended to the end of this page.
            if (!feedLikeInteractionFragment.hasSelfInList && jsonObject.containsKey("host_like_count")) {
                int hostLikeCount = (int) jsonObject.getNum("host_like_count");
                if (hostLikeCount > 0) {
                    FeedLikeListAdapter.LikeItem selfItem = new FeedLikeListAdapter.LikeItem();
                    selfItem.userId = Variables.user_id;
                    selfItem.name = Variables.user_name;
                    selfItem.userHeadUrl = Variables.head_url;
                    selfItem.likeCount = hostLikeCount;
                    likeItems.add(selfItem);
                    // Points at the last slot of the page. Example: a refresh with 10 server
                    // entries puts self at 10, that is 0 + 11 - 1.
                    feedLikeInteractionFragment.selfPosition = (feedLikeInteractionFragment.isRefresh ? 0 : feedLikeInteractionFragment.allLikeItems.size()) + likeItems.size() - 1;
                    feedLikeInteractionFragment.nextSelfIndex++;
                    feedLikeInteractionFragment.selfLiked = true;
                }
            }
            // Both branches add every parsed item; a refresh first drops the old ones.
            if (feedLikeInteractionFragment.isRefresh) {
                feedLikeInteractionFragment.allLikeItems.clear();
                feedLikeInteractionFragment.allLikeItems.addAll(likeItems);
            } else {
                feedLikeInteractionFragment.allLikeItems.addAll(likeItems);
            }
            // Split again after the structural change, since subList views taken before clear or
            // addAll can no longer be used.
            feedLikeInteractionFragment.splitTopThree(feedLikeInteractionFragment.allLikeItems);
        }
        // Keeps nextSelfIndex equal to the list size, which is the index a later first like
        // appends the self entry at.
        this.handler.fragment.nextSelfIndex = this.handler.fragment.allLikeItems.size();
        this.handler.fragment.topThreeView.setData(this.handler.fragment.buildTopThreeData(), 0);
        // Only a refresh rebuilds the list rows and stops the pull-down indicator.
        if (this.handler.fragment.isRefresh) {
            this.handler.fragment.adapter.setData(this.handler.fragment.restItems);
            this.handler.fragment.listView.refreshComplete();
        }
    }
}
