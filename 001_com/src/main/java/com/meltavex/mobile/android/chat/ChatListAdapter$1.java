/*
 * Network callback that shows a toast from a string resource only when Methods.noError accepts the
 * reply and its "result" number is 1; every other outcome, including a failed request, passes
 * silently.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatListAdapter$1 implements INetResponse {
    private ChatListAdapter owner;

    ChatListAdapter$1(ChatListAdapter adapter) {
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        // The cast assumes the body is a JSON object; any other JsonValue type throws
        // ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject) && ((int) jsonObject.getNum("result")) == 1) {
            Methods.showToast(RenrenApplication.getContext().getString(R.string.chat_forword_service_schange_toast), false);
        }
    }
}
