/*
 * Network callback for a public-account lookup. It ignores null and non-object results and stops
 * when Methods.noError reports an error. Otherwise it queues a database request that saves the
 * account.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 获取公众账号信息的响应回调
 */
public class QueryUnknownUserReceiver$GetPublicAccountResponse implements INetResponse {
    public void response(INetRequest request, JsonValue response, Throwable error) {
        if(response == null){ 
            return;
        }
        if(response instanceof JsonObject) {
            JsonObject map = (JsonObject) response;
            if (!Methods.noError(request, map, false)) {
                return;
            }
            // The object is handed on as is; all field reading happens later inside the queued
            // request.
            DBEvent.sendDbRequest(new QueryUnknownUserReceiver$GetPublicAccountResponse$1(this, map));
        }
    }
}
