/*
 * Handles the server reply to a group-list request. A reply that is a JSON object and passes
 * Methods.noError is handed, with its count field, to a database request that stores the groups
 * and refreshes the footer count. Any other reply, including one with a thrown error, is ignored
 * and leaves the footer unchanged.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContactContentFragment$19 implements INetResponse {
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$19(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        if ((jsonValue instanceof JsonObject) && Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            DBEvent.sendDbRequest(new ChatContactContentFragment$19$1(this, null, (int) ((JsonObject) jsonValue).getNum("count"), (JsonObject) jsonValue));
        }
    }
}
