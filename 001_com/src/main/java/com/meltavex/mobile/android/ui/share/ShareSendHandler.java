package com.meltavex.mobile.android.ui.share;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the editor opened by "share" or "favorite" on a shared blog: the original blog is
 * shared again, or collected, with the text written (msg.obj).
 */
public class ShareSendHandler extends Handler {

    private final ShareBlogContent activity;

    public ShareSendHandler(ShareBlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        final String action = activity.shareAction;
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (Methods.noError(request, object)) {
                    Methods.showToast(action + "成功", false);
                }
            }
        };
        if ("收藏".equals(action)) {
            ServiceProvider.collectResource(activity.sourceId, activity.ownerId, 0, 1, 1, content, null, 0L, 0L,
                    null, false, response, null);
        } else {
            ServiceProvider.sharePublish(null, activity.sourceId, activity.ownerId, 1, 0, content, null, 0L, 0L,
                    0, null, false, response, null);
        }
    }
}
