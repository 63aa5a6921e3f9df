/*
 * Receives the reply to the share request that HotShareEventHandler sends and turns it into a
 * toast message on the event's handler. Replies that are not a JsonObject are dropped, and a
 * failed reply that carries an error goes to Methods.handleError.
 */
package com.meltavex.mobile.android.hotshare;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class HotShareEvent$HotShareEventHandler$ShareResponse implements INetResponse {
	private HotShareEvent$HotShareEventHandler handler;
    HotShareEvent$HotShareEventHandler$ShareResponse(
            HotShareEvent$HotShareEventHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onResponse(INetRequest ir, JsonValue jv) {
        if (jv instanceof JsonObject) {
            JsonObject jo = (JsonObject) jv;
            if (Methods.isSuccess(ir, jo)) {
                // Only a result of exactly 1 posts message 1; any other value, such as 0, posts
                // message 2, the other toast.
                if (1L == jo.getLong("result")) {
                    handler.event.handler.sendEmptyMessage(1);
                } else {
                    handler.event.handler.sendEmptyMessage(2);
                }
            } else if (Methods.hasError(jo)) {
                Methods.handleError();
            }
        }
    }
}
