/*
 * Network callback for one request of public accounts. The constructor records which kind of load
 * started it. response checks the reply with Methods.noError and rebuilds the fragment's shared
 * mFriendItems from account_list. It then hands the widget work to the application handler,
 * posting PublicAccountFragment$2$1 on success or PublicAccountFragment$2$2 on error. The list and
 * empty view are touched only inside those posted runnables, never in this callback.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class PublicAccountFragment$2 implements INetResponse {
    final PublicAccountFragment mFragment;
    /**
     * The posted runnables read these flags to choose how to end the list's refresh or load-more
     * state.
     */
    final boolean mIsLoadMore;
    final boolean mIsRefresh;

    PublicAccountFragment$2(PublicAccountFragment publicAccountFragment, boolean isRefresh, boolean isLoadMore) {
        this.mFragment = publicAccountFragment;
        this.mIsRefresh = isRefresh;
        this.mIsLoadMore = isLoadMore;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        new StringBuilder("getDiscoveryPageList response = ").append(jsonValue.toJsonString());
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            int num = (int) jsonObject.getNum("list_size");
            JsonArray jsonArray = jsonObject.getJsonArray("account_list");
            if (num >= 20 && jsonArray != null) {
                this.mFragment.mHasMore = false;
            } else {
                this.mFragment.mHasMore = false;
            }
            // The list is cleared even when account_list is absent, so a successful reply without
            // that array empties the list and the empty tip appears.
            this.mFragment.mFriendItems.clear();
            if (jsonArray != null) {
                // Each array element becomes one FriendItem, in array order.
                ArrayList parseFriendItems = PublicAccountFragment.parseFriendItems(jsonArray);
                this.mFragment.mFriendItems.addAll(parseFriendItems);
            }
            // The return keeps the error runnable from also being posted after a successful reply.
            RenrenApplication.getApplicationHandler().post(new PublicAccountFragment$2$1(this));
            return;
        }
        RenrenApplication.getApplicationHandler().post(new PublicAccountFragment$2$2(this));
    }
}
