/*
 * Receives the network response to an immediate-service application. onFailed lets the wrapper
 * handle the failure first, then toasts the throwable's text. onSuccess reads the integer result
 * field and posts a ChatContentFragment$73$1 to the activity's UI thread, which maps that code to
 * a message or a toast.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.widget.Toast;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$73 extends INetResponseWrapper {
    final ChatContentFragment chatFragment;
    final ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$73(ChatContentFragment chatContentFragment, ChatBanner.OrderPlainInfo orderPlainInfo) {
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
        // getActivity() is null after the fragment detaches, so the response is then dropped.
        Activity activity = this.chatFragment.getActivity();
        if (activity == null) {
            return;
        }
        // The result is extracted before posting, so the runnable gets a plain int and never
        // touches the JSON object on the UI thread.
        activity.runOnUiThread(new ChatContentFragment$73$1(this, jsonObject.getInt("result")));
    }
}
