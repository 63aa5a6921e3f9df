/*
 * Network callback for a profile lookup. It ignores null or non-object results and returns when
 * Methods.noError reports an error for the request. Otherwise it queues a database request that
 * saves the profile and clears the pending id.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 获取朋友信息的响应回调类
 * 
 */
class QueryUnknownUserReceiver$GetProfileInfoResponse implements INetResponse {
    private QueryUnknownUserReceiver$GetProfileInfoResponse() {}

    /**
     * The byte argument is ignored; it gives the enclosing receiver a non-private way to build
     * this class.
     */
    QueryUnknownUserReceiver$GetProfileInfoResponse(byte b) {
        this();
    }

    public void response(INetRequest request, JsonValue rrnResult, Throwable error) {
        //这个可能为空,没有详细报错.
        if(rrnResult != null && (rrnResult instanceof JsonObject)){
            JsonObject xmol = ((JsonObject)rrnResult);
            if(!Methods.noError(request,xmol,false)){
                return;
            }
            DBEvent.sendDbRequest(new QueryUnknownUserReceiver$GetProfileInfoResponse$1(this, rrnResult));
        }
    }
}
