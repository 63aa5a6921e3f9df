/*
 * Network callback for a blog detail request. It keeps the source id, owner id and type so the
 * password prompt can send the same request again, and it posts JsonObject responses to
 * BlogContentFragment$13$1 on the UI thread.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$13 implements INetResponse {
    final long sourceId;
    final long ownerId;
    final String type;
    final BlogContentFragment fragment;

    BlogContentFragment$13(BlogContentFragment fragment, long sourceId, long ownerId, String type) {
        this.fragment = fragment;
        this.sourceId = sourceId;
        this.ownerId = ownerId;
        this.type = type;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable throwable) {
        // Responses that are not JSON objects, including null, are dropped here, so no UI update
        // or progress bar change follows for them.
        if (response instanceof JsonObject) {
            this.fragment.runOnUiThread(new BlogContentFragment$13$1(this, response, request));
        }
    }
}
