/*
 * Network callback for a friend-info request. On a response without error, it takes the first
 * entry of friend_info_list and passes its are_friends number to the fragment's friend-state
 * update.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$2 implements INetResponse {
    private ChatContentFragment fragment;
    ChatContentFragment$2(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // Entries after the first in friend_info_list are ignored.
            ChatContentFragment.updateFriendState(this.fragment, ((JsonObject) jsonObject.getJsonArray("friend_info_list").get(0)).getNum("are_friends"));
        }
    }
}
