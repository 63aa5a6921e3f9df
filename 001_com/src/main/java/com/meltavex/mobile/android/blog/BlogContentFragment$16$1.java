/*
 * Handles the server reply to a share or feed action request sent by the fragment's share handler.
 * On success it shows a toast and closes the input publisher. Unless the model is a
 * ShareRequestModel of type 1, it then schedules a UI-thread task that bumps the share count. On
 * failure it may show a failure toast, and it still closes the publisher.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$16$1 implements QueueCommend.OnResponseListener {
    final BlogContentFragment$16 handler;

    BlogContentFragment$16$1(BlogContentFragment$16 this$1) {
        this.handler = this$1;
    }

    @Override // com.meltavex.mobile.android.queue.QueueCommend.OnResponseListener
    public final void onResponse(BaseRequest request, JsonValue jsonResult, BaseRequestModel<?> model) {
        JsonObject jsonObj = (JsonObject) jsonResult;
        if (Methods.noError(request, jsonObj)) {
            // The toast text is a fixed string for the "分享" action; any other action uses its own
            // label followed by the success resource string.
            Methods.showToast("分享".equals(this.handler.fragment.clickedAction) ? "示例社区分享成功" : this.handler.fragment.clickedAction + RenrenApplication.getContext().getResources().getString(R.string.feed_action_success), true);
            InputPublisherFragment.finishPublish();
            if ((model instanceof ShareRequestModel) && ((ShareRequestModel) model).getType() == 1) {
                return;
            }
            this.handler.fragment.runOnUiThread(new BlogContentFragment$16$1$1(this));
            return;
        }
        if (jsonObj.getString("error_msg") == null && Methods.noError(request, jsonObj)) {
            Methods.showToast("分享".equals(this.handler.fragment.clickedAction) ? "示例社区分享失败" : this.handler.fragment.clickedAction + RenrenApplication.getContext().getResources().getString(R.string.feed_action_fail), true);
        }
        // Every non-success reply reaches this call too, so the publisher is closed whatever the
        // outcome.
        InputPublisherFragment.finishPublish();
    }
}
