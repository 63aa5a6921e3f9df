/*
 * Reply handler for sendEnquire, which uses the ordinary request path rather than the push
 * channel. A terminate body stops the push service and resets the thread's retry and sleeping
 * state. Any other success body, or a non-zero error code, shows a toast through the current
 * activity's UI thread. This handler does not notify the shared lock.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;

import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class EnquireMessageThread$5
        implements INetResponse {
    final EnquireMessageThread thread;

    private Context context;

    @Override
    public final void response(INetRequest request, JsonValue value) {
        if (!(value instanceof JsonObject))
            return;
        JsonObject jo = (JsonObject) value;
        if (jo.getLong("error_code") == 0) {
            String type = XmlParseUtil.parseXmlElement(jo.getString("message"), "body").getAttribute("type");
            // The literal goes first in the comparison, so a null type simply falls to the toast
            // branch.
            if (type != null && "terminate".equals(type)) {
                NewsPushService.stop(context);
                thread.retryCount = 0;
                thread.sleeping = false;
                SendChatStatusReceiver$FlipperHeadModeStrategy.connectionState = 4;
            } else {
                // Any success body other than terminate gets the busy toast.
                VarComponent.getCurrentActivity().runOnUiThread(new EnquireMessageThread$5$1(this));
            }
        } else {
            // A non-zero error code gets the network toast instead.
            VarComponent.getCurrentActivity().runOnUiThread(new EnquireMessageThread$5$2(this));
        }
    }

    EnquireMessageThread$5(EnquireMessageThread thread,
                           Context context) {
        this.thread = thread;
        this.context = context;
    }
}
