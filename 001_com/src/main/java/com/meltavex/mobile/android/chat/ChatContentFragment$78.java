/*
 * Network callback for a second order request. onSuccess reads the integer "result" field and
 * posts ChatContentFragment$78$1 to the UI thread, which hides the progress bar and then either
 * messages the partner or shows a toast. onFailed runs the base handling and toasts the
 * throwable's text.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.widget.Toast;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$78 extends INetResponseWrapper {
    final ChatContentFragment outer;
    final ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$78(ChatContentFragment CCF, ChatBanner.OrderPlainInfo info) {
        this.outer = CCF;
        this.orderInfo = info;
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        int result = jsonObject.getInt("result");
        Activity activity = this.outer.getActivity();
        // With no attached activity there is no UI thread to post to, so the result is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatContentFragment$78$1(this, result));
    }

    @Override
    public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) {
        super.onFailed(iNetRequest, jsonValue, e);
        Toast.makeText(this.outer.getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
    }
}
