/*
 * Network callback for clearing flash chat history on the server. When the reply passes the error
 * check, a false result field shows a deletion-failed toast and a true one broadcasts the
 * clear-history action. When it fails, only a network error gets a check-connection toast; any
 * other error is dropped silently.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.widget.Toast;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatSettingFragment$13 implements INetResponse {
    private ChatSettingFragment fragment;

    ChatSettingFragment$13(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue jsonValue, Throwable e) {
        // The reply is cast to a JSON object before the error check, so it is assumed to be an
        // object or null.
        JsonObject jo = (JsonObject) jsonValue;
        if (Methods.noError(request, jo, false)) {
            if (!jo.getBool("result")) {
                Toast.makeText(fragment.getActivity(), "服务删除失败", Toast.LENGTH_SHORT).show();
            } else {
                fragment.activity.sendBroadcast(new Intent("clear_flash_chat_history_activity"));
            }
        } else if (Methods.isNetworkError(jo)) {
            Methods.showToast("请检查网络连接", false);
        }

    }
}
