/*
 * Network callback for the request started by FlashChatShareUtils.requestShareUrl, carrying the
 * chosen share target. On a reply without error it reads shareUrl and posts
 * FlashChatShareUtils$1$1 to the application handler to launch sharing. An empty or missing URL,
 * or a network error, shows a toast instead. Whatever the outcome, the listener is then asked to
 * dismiss the share dialog.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FlashChatShareUtils$1 implements INetResponse {
    final String shareTo;
    final FlashChatShareUtils shareUtils;

    FlashChatShareUtils$1(final FlashChatShareUtils flashChatShareUtils, final String shareTo) {
        this.shareUtils = flashChatShareUtils;
        this.shareTo = shareTo;
    }

    @Override
    public void response(final INetRequest netRequest, final JsonValue jsonValue, final Throwable t) {
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(netRequest, jsonObject, false)) {
            final JsonObject shareJson = jsonObject;
            shareJson.toString();
            final String shareUrl = shareJson.getString("shareUrl");
            if (shareUrl == null || shareUrl.equals("")) {
                Methods.showToast("服务返回数据异常", false);
            } else {
                // The launch is queued on the application handler rather than run inline; when
                // this callback is already on that handler's thread, dismissShareDialog below runs
                // before onShareLaunched.
                RenrenApplication.getApplicationHandler().post(new FlashChatShareUtils$1$1(this, shareUrl));
            }
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToast("请检查网络连接", false);
        }
        // Reached after success, an empty URL and every error, so the dialog is closed whatever
        // the result.
        if (this.shareUtils.shareListener != null) {
            this.shareUtils.shareListener.dismissShareDialog();
        }
    }
}
