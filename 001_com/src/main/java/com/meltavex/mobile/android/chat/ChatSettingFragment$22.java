/*
 * Network callback for adding the contact to the blacklist. It hides the progress bar first and
 * ignores null or non-object replies. Replies for which the service check returns false go to the
 * activity's API error handler. Otherwise, a result of 1 shows a resource toast, sets blocked, and
 * deletes the contact's session and friend record. Any other result shows a failure resource
 * message, and a reply failing the error check shows its error_msg. Afterwards the switch is
 * synced to blocked.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatSettingFragment$22 implements INetResponse {
    private ChatSettingFragment fragment;

    ChatSettingFragment$22(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest req, JsonValue response, Throwable e) {
        this.fragment.dismissProgressBar();
        if (response != null) {
            if (response instanceof JsonObject) {
                JsonObject jo = (JsonObject) response;
                if (ServiceProvider.checkError(jo)) {
                    String s = null;
                    if (Methods.noError(req, jo)) {
                        if (jo.getNum("result") == 1) {
                            Methods.showToast(this.fragment.getActivity().getResources().getString(2131756964), false);
                            this.fragment.blocked = true;
                            ChatSettingFragment.deleteSessionAndFriend(this.fragment.activity, this.fragment.contact.userId);
                        } else {
                            s = this.fragment.getActivity().getResources().getString(2131756963);
                            Methods.showToast(s, false);
                        }
                    } else {
                        s = jo.getString("error_msg");
                        Methods.showToast(s, false);
                    }
                    // Syncing here turns the switch back off when blocking did not succeed,
                    // because blocked keeps its earlier value.
                    this.fragment.mAddToBlackListCheckBox.setStatus(this.fragment.blocked);
                    return;
                }
                this.fragment.getActivity().handleAPIResponseError(jo);
            }
        }
    }
}
