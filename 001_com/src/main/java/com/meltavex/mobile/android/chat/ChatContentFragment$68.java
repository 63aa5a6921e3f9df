/*
 * Receives the network response to a partner-order payment request. onFailed lets the wrapper
 * handle the failure first, then toasts the throwable's text. onSuccess reads the integer result
 * field from the JSON and posts a ChatContentFragment$68$1 to the activity's UI thread, which
 * interprets that code against the captured order info.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.widget.Toast;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$68 extends INetResponseWrapper {
    final ChatContentFragment chatFragment;
    final ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$68(ChatContentFragment chatContentFragment, ChatBanner.OrderPlainInfo orderPlainInfo) {
        this.chatFragment = chatContentFragment;
        this.orderInfo = orderPlainInfo;
    }

    @Override
    public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        super.onFailed(iNetRequest, jsonValue, th);
        Toast.makeText(this.chatFragment.getActivity(), th.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        // getActivity() returns null once the fragment is detached, so the result is dropped then.
        Activity activity = this.chatFragment.getActivity();
        if (activity == null) {
            return;
        }
        // getInt runs here, before posting, so the JSON is read on the calling thread and only the
        // int code crosses to the UI thread.
        activity.runOnUiThread(new ChatContentFragment$68$1(this, jsonObject.getInt("result")));
    }
}
