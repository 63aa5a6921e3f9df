/*
 * Network callback for removing the contact from the blacklist. It does no work itself and posts
 * the reply and the request to the application handler, where the runnable updates the UI.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatSettingFragment$23 implements INetResponse {
    final ChatSettingFragment fragment;

    ChatSettingFragment$23(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
        RenrenApplication.getApplicationHandler().post(new ChatSettingFragment$23$1(this, jsonValue, request));
    }
}
