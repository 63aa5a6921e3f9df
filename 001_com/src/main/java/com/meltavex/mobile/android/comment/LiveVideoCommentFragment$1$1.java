/*
 * Turns the server reply to a share request, sent by LiveVideoCommentFragment$1, into toasts keyed
 * on the fragment's pendingAction. On success it shows a fixed message when pendingAction equals
 * the literal it is compared with, and otherwise shows pendingAction followed by a fixed suffix.
 * On failure it may cancel the request's queue group. It then shows a failure toast, but only for
 * that same literal.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LiveVideoCommentFragment$1$1 implements QueueCommend.OnResponseListener {
    /**
     * Handler that created this listener. pendingAction is read through its fragment when the
     * reply arrives, so a change to that field before then changes which toast appears.
     */
    private LiveVideoCommentFragment$1 outer;

    LiveVideoCommentFragment$1$1(LiveVideoCommentFragment$1 handler) {
        outer = handler;
    }

    @Override // com.meltavex.mobile.android.queue.QueueCommend.OnResponseListener
    public final void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> baseRequestModel) {
        // The reply must be a JsonObject, because the cast runs before the error check.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(baseRequest, jsonObject)) {
            if ("\u5206\u4eab".equals(outer.outer.pendingAction)) {
                Methods.showToast("示例社区分享成功", false);
            } else {
                // StringBuilder prints a null pendingAction as "null" before the suffix. The toast
                // flag here is true, while both fixed messages pass false.
                Methods.showToast(new StringBuilder().append(outer.outer.pendingAction).append("成功").toString(), true);
            }
            if ((baseRequestModel instanceof ShareRequestModel) && ((ShareRequestModel) baseRequestModel).getType() == 1) {
                return;
            }
            return;
        }
        // Error 20300 also drops the queued request's group and shows the server's error_msg.
        // The failure toast below can still follow it.
        if (((int) jsonObject.getNum("error_code")) == 20300) {
            QueueManager.getInstance().cancelGroup(baseRequest.getGroupId());
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
        // Other actions show no failure toast of their own; at most the error_msg toast above
        // appears.
        if ("\u5206\u4eab".equals(outer.outer.pendingAction)) {
            Methods.showToast("示例社区分享失败", false);
        }
    }
}
