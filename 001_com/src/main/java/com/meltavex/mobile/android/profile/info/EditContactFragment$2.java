/*
 * Network callback for the contact update. It casts the response to JsonObject and posts the
 * handling to the application handler, so the fragment and its views are updated on that handler's
 * thread rather than on the thread that delivered the callback.
 */
package com.meltavex.mobile.android.profile.info;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class EditContactFragment$2 implements INetResponse {
    final EditContactFragment fragment;
    
    EditContactFragment$2(EditContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void response(INetRequest request, JsonValue response,
            Throwable throwable) {
        final JsonObject responseObj = (JsonObject) response;
        RenrenApplication.getApplicationHandler().post(new EditContactFragment$2$1(this, request, responseObj));
    }
}
