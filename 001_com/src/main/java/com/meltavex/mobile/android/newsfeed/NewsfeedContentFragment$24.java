/*
 * Handles the recommended living friends response. It parses the JsonObject into a list, wraps the
 * list in a NewsfeedItem of type -10000112, and stores a new NewsfeedRecommendLivingFriend built
 * from that item in the fragment, replacing any earlier one. The error argument is not read, and
 * nothing is added to the adapter here.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.newsfeed.item.NewsfeedRecommendLivingFriend;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class NewsfeedContentFragment$24 implements INetResponse {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$24(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue response, Throwable error) {
        // Expects a JsonObject; any other response is ignored.
        if (!(response instanceof JsonObject)) {
            return;
        }
        JsonObject friendsJson = (JsonObject) response;
        new StringBuilder("getRecommendLivingFriends: ").append(friendsJson.toJsonString());
        ArrayList<NewsfeedRecLivingFriendInfo> list = NewsfeedRecLivingFriendInfo.parseList(friendsJson);
        NewsfeedItem feedItem = new NewsfeedItem();
        feedItem.setRecLivingFriends(list);
        // The same type value goes into setType as an int and into itemType as a long.
        feedItem.setType((int) -10000112L);
        feedItem.itemType = -10000112L;
        this.fragment.recommendLivingFriend = new NewsfeedRecommendLivingFriend(feedItem, null);
    }
}
