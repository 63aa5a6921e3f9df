/*
 * Handles the server reply to a page search for SearchFriendResultFragment, writing its paging and
 * error results into that fragment's fields. An accepted reply reads count to decide whether
 * another page exists and parses page_list with type 1. It adds the parsed size to loadedCount and
 * posts a PageSearchCallbackRunnable to fill the adapter. On a reported error, it stores error_msg
 * and sets hasError. The fragment's updateViews is then called for every reply.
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

class PageSearchCallback implements INetResponse {
    final SearchFriendResultFragment outer;
    final boolean isLoadMore;

    PageSearchCallback(final SearchFriendResultFragment outer, final boolean isLoadMore) {
        this.outer = outer;
        this.isLoadMore = isLoadMore;
    }

    public void response(INetRequest req, JsonValue obj, Throwable error) {
        List friendItems = null;

        Log.i("newsearch", "SearchPageResponse obj = " + obj.toJsonString());
        if (obj instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) obj;
            if (Methods.noError(req, jsonObject)) {
                long total_num = jsonObject.getNum("count");
                // The count is checked against the items loaded before this page plus one page of
                // 20: with count 50, pages one and two give true, and the third gives false, since
                // 50 > 60 fails.
                if (total_num > this.outer.loadedCount + 20)
                    this.outer.hasMore = true;
                else {
                    this.outer.hasMore = false;
                }

                JsonArray jsonArray = jsonObject.getJsonArray("page_list");
                if ((jsonArray != null) && (jsonArray.size() > 0)) {
                    friendItems = SearchFriendManager.parseFriendItemsByType(jsonArray, 1);
                    if (friendItems != null) {
                        // Raised only after a successful parse, so the next comparison covers this
                        // page too.
                        this.outer.loadedCount += friendItems.size();

                        RenrenApplication.getApplicationHandler().post(new PageSearchCallbackRunnable(this, friendItems));
                    }
                } else {
                    // A missing or empty page_list ends paging regardless of count.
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
