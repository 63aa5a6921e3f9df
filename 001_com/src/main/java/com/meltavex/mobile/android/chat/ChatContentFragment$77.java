/*
 * Handles the network reply to an order request made from the chat screen. On success it reads the
 * integer "result" field and passes it, with this callback, to ChatContentFragment$77$1 on the UI
 * thread. On failure it runs the base handling and then shows the throwable's text as a short
 * toast.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.widget.Toast;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$77 extends INetResponseWrapper {
    final ChatContentFragment outer;
    final ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$77(final ChatContentFragment outer, final ChatBanner.OrderPlainInfo chatBanner$OrderPlainInfo) {
        this.outer = outer;
        this.orderInfo = chatBanner$OrderPlainInfo;
    }

    @Override
    public void onFailed(final INetRequest iNetRequest, final JsonValue jsonValue, final Throwable t) {
        super.onFailed(iNetRequest, jsonValue, t);
        Toast.makeText(this.outer.getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final INetRequest iNetRequest, final JsonObject jsonObject) {
        final int result = jsonObject.getInt("result");
        final Activity activity = this.outer.getActivity();
        // getActivity() is null while the fragment is not attached, so the result is dropped
        // instead of being posted.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatContentFragment$77$1(this, result));
    }
}
