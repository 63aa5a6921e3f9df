/*
 * Network callback for the is-in-blocklist query. For a JSON object reply, it logs the reply. When
 * the error check passes, it sets blocked to whether result is 1 and queues the switch update on
 * the UI thread. Error or non-object replies leave both blocked and the switch untouched.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatSettingFragment$3 implements INetResponse {
    final ChatSettingFragment fragment;

    ChatSettingFragment$3(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest req, JsonValue response, Throwable e) {
        if (response instanceof JsonObject) {
            JsonObject jo = (JsonObject) response;
            Methods.logInfo("HttpProviderWrapper", jo.toJsonString());
            if (Methods.noError(req, jo)) {
                if (jo.getNum("result") == 1) {
                    this.fragment.blocked = true;
                } else {
                    this.fragment.blocked = false;
                }
                this.fragment.runOnUiThread(new ChatSettingFragment$3$1(this));
            }
        }
    }
}
