/*
 * Handles the server reply to a friend search for SearchFriendResultFragment, setting that
 * fragment's hasMore, loadedCount, errorMessage and hasError fields directly. A reply accepted by
 * Methods.noError has its total compared with the items already loaded. The friends array is
 * parsed with type 0 and handed to a FriendSearchCallbackRunnable on the application handler.
 * Whether the reply succeeds, fails or is not a JSON object, updateViews runs last to refresh the
 * list's footer and empty state.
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

class FriendSearchCallback implements INetResponse {
    final SearchFriendResultFragment outer;
    final boolean isLoadMore;

    FriendSearchCallback(final SearchFriendResultFragment outer, final boolean isLoadMore) {
        this.outer = outer;
        this.isLoadMore = isLoadMore;
    }

    public void response(INetRequest req, JsonValue obj, Throwable error) {
        List friendItems = null;

        Log.i("newsearch", "SearchFriendsResponse obj = " + obj.toJsonString());
        if (obj instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) obj;
            if (Methods.noError(req, jsonObject)) {
                long total = jsonObject.getNum("total");
                // With 20 per page, a total of 30 gives true on the first page (30 > 0 + 20) and
                // false on the second (30 > 20 + 20 fails).
                if (total > this.outer.loadedCount + 20)
                    this.outer.hasMore = true;
                else
                    this.outer.hasMore = false;

                JsonArray jsonArray = jsonObject.getJsonArray("friends");
                if ((jsonArray != null) && (jsonArray.size() > 0)) {
                    friendItems = SearchFriendManager.parseFriendItemsByType(jsonArray, 0);
                    if (friendItems != null) {
                        // Counted only when parsing returns a list; a null parse adds nothing and
                        // posts nothing.
                        this.outer.loadedCount += friendItems.size();

                        RenrenApplication.getApplicationHandler().post(new FriendSearchCallbackRunnable(this, friendItems));
                    }
                } else {
                    // An empty or absent friends array stops paging even if total suggested more.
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
