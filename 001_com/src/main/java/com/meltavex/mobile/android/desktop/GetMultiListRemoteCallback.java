package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Answer of the app-list request: a good answer is parsed and cached on the builder's handler
 * thread by ResponseRunnable, and the sync time is moved on.
 */
class GetMultiListRemoteCallback implements INetResponse {
    final DesktopListBuilder builder;

    GetMultiListRemoteCallback(DesktopListBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void response(INetRequest request, JsonValue value, Throwable error) {
        if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
            return;
        }
        builder.updateLastSyncTime();
        builder.handler.post(new ResponseRunnable(this, value.toJsonString()));
    }
}
