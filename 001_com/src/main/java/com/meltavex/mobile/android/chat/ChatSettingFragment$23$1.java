/*
 * Runnable posted with a blacklist-removal reply. It hides the progress bar and, for a JSON object
 * reply, shows exactly one toast. That is the removed-from-blacklist text with blocked cleared
 * when the error check passes and result is 1, a resource message for any other result, or the
 * reply's error_msg when the check fails.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatSettingFragment$23$1 implements Runnable {
    private ChatSettingFragment$23 owner;
    private INetRequest request;
    private JsonValue value;

    ChatSettingFragment$23$1(ChatSettingFragment$23 handler, JsonValue jsonValue, INetRequest iNetRequest) {
        this.owner = handler;
        this.value = jsonValue;
        this.request = iNetRequest;
    }

    public void run() {
        this.owner.fragment.dismissProgressBar();
        if (this.value != null && this.value instanceof JsonObject) {
            JsonObject jo = (JsonObject) this.value;
            String message = null;
            if (Methods.noError(this.request, jo)) {
                if (((int) jo.getNum("result")) == 1) {
                    this.owner.fragment.blocked = false;
                    message = "黑名单移出成功";
                } else {
                    message = this.owner.fragment.getActivity().getResources().getString(2131755596);
                }
            } else {
                message = jo.getString("error_msg");
            }
            Methods.showToast(message, true);
        }
        // The switch is set from blocked even for a null reply, so a failed removal puts it back
        // on.
        this.owner.fragment.mAddToBlackListCheckBox.setStatus(this.owner.fragment.blocked);
    }
}
