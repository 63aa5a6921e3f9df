/*
 * Receives the reward-record response. Only when Methods.noError accepts it does it hand the JSON
 * object to a UI-thread runnable that shows the records' avatars; failed responses are dropped
 * without feedback.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$24 implements INetResponse {
    final BlogContentFragment fragment;

    BlogContentFragment$24(BlogContentFragment this$0) {
        this.fragment = this$0;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue response, Throwable error) {
        JsonObject json = (JsonObject) response;
        if (Methods.noError(request, json)) {
            this.fragment.runOnUiThread(new BlogContentFragment$24$1(this, json));
        }
    }
}
