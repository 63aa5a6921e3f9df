/*
 * Reply handler for the location-group HTTP request from requestGroupsForUser. On success it
 * replaces lbsGroupItems, queues a database sync and stores the list in the data holder. On
 * failure it keeps the old list and records the error. In every case it marks location groups
 * loaded and calls afterLoading.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class MyGroupListFragment$5 implements INetResponse {
    private MyGroupListFragment outer;
    private boolean isRefresh;

    MyGroupListFragment$5(MyGroupListFragment fragment, boolean isRefresh) {
        this.outer = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        new StringBuilder("getLBSGroupList response = ").append(jsonValue.toJsonString());
        // A reply that is not a JsonObject skips parsing and setting the error flag, but still
        // counts as loaded below.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // A count of 0 clears the list. Syncing null makes MyGroupListFragment$6 save
                // every joined room with the false flag.
                if (((int) jsonObject.getNum("count")) == 0) {
                    this.outer.lbsGroupItems = null;
                    this.outer.syncGroupsToDb(this.outer.lbsGroupItems);
                }
                JsonArray jsonArray = jsonObject.getJsonArray("group_list");
                // If count is nonzero but group_list is missing or empty, the previous
                // lbsGroupItems stay in place.
                if (jsonArray != null && jsonArray.size() > 0) {
                    this.outer.lbsGroupItems = ExpandableFriendsDataHolder.parseLbsGroups(jsonArray);
                    this.outer.syncGroupsToDb(this.outer.lbsGroupItems);
                }
                this.outer.dataHolder.setLbsGroup(this.outer.lbsGroupItems, false);
            } else {
                // Passing true with the old items keeps whatever was shown before. The message is
                // stored for afterLoading to pick.
                this.outer.lbsGroupError = true;
                this.outer.dataHolder.setLbsGroup(this.outer.lbsGroupItems, true);
                this.outer.lbsGroupErrorMsg = jsonObject.getString("error_msg");
            }
        }
        // This is set after both branches so that afterLoading can finish even on failure.
        this.outer.lbsGroupsLoaded = true;
        this.outer.afterLoading(this.isRefresh);
    }
}
