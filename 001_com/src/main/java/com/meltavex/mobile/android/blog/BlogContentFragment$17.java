/*
 * Receives the reply to a network request for head-image data. A successful JSON object is handed
 * to a runnable posted on the application handler, which updates the captured image view.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$17 implements INetResponse {
    final BlogContentFragment fragment;
    final AutoAttachRecyclingImageView val$imageView;

    BlogContentFragment$17(BlogContentFragment this$0, AutoAttachRecyclingImageView autoAttachRecyclingImageView) {
        this.fragment = this$0;
        this.val$imageView = autoAttachRecyclingImageView;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue response, Throwable error) {
        // Non-object responses are ignored. An error object shows a toast only when it is a
        // network error; any other error is dropped without feedback.
        if (response instanceof JsonObject) {
            JsonObject map = (JsonObject) response;
            if (Methods.noError(request, map)) {
                RenrenApplication.getApplicationHandler().post(new BlogContentFragment$17$1(this, map));
            } else if (Methods.isNetworkError(map)) {
                Methods.showToastByNetworkError();
            }
        }
    }
}
