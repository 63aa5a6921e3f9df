/*
 * Handles the server reply to a nearby-group search for SearchFriendResultFragment, updating that
 * fragment's paging and error fields in place. Unlike the other search callbacks, paging here
 * follows the reply's own has_more flag rather than a total. The group_list array is parsed with
 * type 16, and its size is added to loadedCount. The items are then posted to the adapter through
 * an LbsGroupSearchCallbackRunnable. The method always finishes by calling updateViews on the
 * fragment.
 */
package com.meltavex.mobile.android.friends.search;

import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

class LbsGroupSearchCallback implements INetResponse {
    final SearchFriendResultFragment outer;
    final boolean isLoadMore;

    LbsGroupSearchCallback(final SearchFriendResultFragment outer, final boolean isLoadMore) {
        this.outer = outer;
        this.isLoadMore = isLoadMore;
    }

    public void response(INetRequest req, JsonValue obj, Throwable error) {
        List friendItems = null;

        Log.i("newsearch", "SearchLBSGroupResponse obj = " + obj.toJsonString());
        if (obj instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) obj;
            if (Methods.noError(req, jsonObject)) {
                int has_more = (int) jsonObject.getNum("has_more");
                // Only a has_more of exactly 1 allows another page; 0, any other number or a
                // missing field stops paging.
                if (has_more == 1)
                    this.outer.hasMore = true;
                else {
                    this.outer.hasMore = false;
                }

                JsonArray jsonArray = jsonObject.getJsonArray("group_list");
                if ((jsonArray != null) && (jsonArray.size() > 0)) {
                    friendItems = SearchFriendManager.parseFriendItemsByType(jsonArray, 16);
                    if (friendItems != null) {
                        this.outer.loadedCount += friendItems.size();
                        // Queued ahead of the runnable that updateViews posts, so the adapter
                        // holds the new groups before the empty check.
                        RenrenApplication.getApplicationHandler().post(new LbsGroupSearchCallbackRunnable(this, friendItems));
                    }
                } else {
                    // No groups in this reply means no further page, overriding a has_more of 1.
                    this.outer.hasMore = false;
                }
            } else {
                this.outer.hasMore = false;
                this.outer.errorMessage = jsonObject.getString("error_msg");
                this.outer.hasError = true;
            }
        }

        this.outer.updateViews();
    }
}
