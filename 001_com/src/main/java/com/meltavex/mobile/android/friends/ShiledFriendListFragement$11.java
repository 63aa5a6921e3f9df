/*
 * Network callback for banFriend. It ignores the error argument and passes the reply and the
 * request to ShiledFriendListFragement$11$1 through runOnUiThread, so the toasts and the finish
 * call run on the UI thread.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ShiledFriendListFragement$11 implements INetResponse{
    final ShiledFriendListFragement fragment;

    ShiledFriendListFragement$11(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void response(final INetRequest request, final JsonValue response, Throwable error) {
        fragment.runOnUiThread(new ShiledFriendListFragement$11$1(this,response,request));
    }
}
