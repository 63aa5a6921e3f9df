/*
 * Receives the result of a blog comment request. On success it closes the progress indicator,
 * shows a toast of clickedAction followed by the commented text, clears the input and raises
 * replyCount. On failure it closes the indicator and clears the input, with no toast.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$14$1 implements INetResponse {
    final BlogContentFragment$14 handler;

    BlogContentFragment$14$1(BlogContentFragment$14 handler) {
        this.handler = handler;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable exception) {
        if (Methods.noError(request, (JsonObject) response)) {
            // Progress and count changes are posted to the UI thread, while the toast and
            // clearInput run on the thread that delivered the response.
            this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$14$1$1(this));
            Methods.showToast(this.handler.fragment.clickedAction + RenrenApplication.getContext().getResources().getString(R.string.common_commented), true);
            InputPublisherFragment.clearInput();
            this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$14$1$2(this));
            return;
        }
        // A failed comment also clears the typed text.
        this.handler.fragment.mActivity.runOnUiThread(new BlogContentFragment$14$1$3(this));
        InputPublisherFragment.clearInput();
    }
}
