/*
 * Handles the server reply to a public-account search for SearchFriendResultFragment, writing its
 * paging and error state straight into that fragment's fields. On success, list_size sets hasMore
 * and account_list is parsed. The item count is then added to loadedCount, and an
 * AccountSearchCallbackRunnable is posted to put the items into the adapter. Every reply, whatever
 * its shape, ends in updateViews, which redraws the progress, empty and footer views from those
 * fields.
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

class AccountSearchCallback implements INetResponse {
    final SearchFriendResultFragment outer;
    final boolean isLoadMore;

    AccountSearchCallback(final SearchFriendResultFragment outer, final boolean isLoadMore) {
        this.outer = outer;
        this.isLoadMore = isLoadMore;
    }

    public void response(INetRequest req, JsonValue obj, Throwable error) {
        List friendItems = null;

        Log.i("newsearch", "searchAccount obj = " + obj.toJsonString());
        if (obj instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) obj;
            if (Methods.noError(req, jsonObject)) {
                long listSize = jsonObject.getNum("list_size");
                // The total is compared with the count before this page is added, taking 20 per
                // page as pageSize does: a list_size of 45 gives true with 0 or 20 loaded, and
                // false with 40.
                if (listSize > this.outer.loadedCount + 20)
                    this.outer.hasMore = true;
                else {
                    this.outer.hasMore = false;
                }

                JsonArray jsonArray = jsonObject.getJsonArray("account_list");
                if ((jsonArray != null) && (jsonArray.size() > 0)) {
                    friendItems = SearchFriendManager.parseFriendItemsByType(jsonArray, 22);
                    if (friendItems != null) {
                        this.outer.loadedCount += friendItems.size();
                        // Posted before updateViews posts its own runnable to the same handler, so
                        // the empty check there can see these items.
                        RenrenApplication.getApplicationHandler().post(new AccountSearchCallbackRunnable(this, friendItems));
                    }
                } else {
                    this.outer.hasMore = false;
                }
            } else {
                // A reported error also ends paging.
                this.outer.hasMore = false;
                this.outer.errorMessage = jsonObject.getString("error_msg");
                this.outer.hasError = true;
            }
        }

        this.outer.updateViews();
    }
}
