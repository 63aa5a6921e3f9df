/*
 * Network callback for one cancel-shield request; it holds the adapter and the item the request
 * concerns.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ShiledFriendAdapter$5 implements INetResponse {
    final ShiledFriendAdapter adapter;
    final ShiledFriendMode    mode;

    ShiledFriendAdapter$5(ShiledFriendAdapter adapter,
            ShiledFriendMode itemData) {
        this.adapter = adapter;
        this.mode = itemData;
    }

    @Override
    public void response(final INetRequest request, final JsonValue jsonValue,
            Throwable throwable) {
        // With no fragment there is nothing to post to, so the response is dropped; otherwise
        // handling moves to the UI thread, where the list is changed.
        if (adapter.fragment == null) {
            return;
        }
        adapter.fragment.runOnUiThread(new ShiledFriendAdapter$5$1(this, jsonValue, request));
    }
}
