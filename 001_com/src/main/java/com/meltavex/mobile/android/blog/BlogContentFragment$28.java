/*
 * Handles the reply to a receive-reward request. An error-free JSON object with result 1 leads to
 * a success toast and any other result to a failure toast; both toasts are posted to the UI
 * thread.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$28 implements INetResponse {
    private BlogContentFragment fragment;

    BlogContentFragment$28(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue response, Throwable error) {
        // Non-object responses and responses rejected by Methods.noError show nothing at all.
        if (response instanceof JsonObject) {
            JsonObject jsonObj = (JsonObject) response;
            if (Methods.noError(request, jsonObj)) {
                if (1 == jsonObj.getNum("result")) {
                    this.fragment.runOnUiThread(new BlogContentFragment$28$1(this));
                } else {
                    this.fragment.runOnUiThread(new BlogContentFragment$28$2(this));
                }
            }
        }
    }
}
