package com.meltavex.mobile.android.ui.blog;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the editor opened by "share" or "favorite" on a blog: the blog is shared, or
 * collected, with the text written (msg.obj).
 */
public class ActionResultHandler extends Handler {

    private final BlogContent activity;

    public ActionResultHandler(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (Methods.noError(request, object)) {
                    Methods.showToast(activity.actionName + "成功", false);
                }
            }
        };
        if ("收藏".equals(activity.actionName)) {
            ServiceProvider.collectResource(activity.blogId, activity.userId, 0, 1, 1, content, null, 0L, 0L,
                    null, false, response, null);
        } else {
            ServiceProvider.sharePublish(null, activity.blogId, activity.userId, 1, 0, content, null, 0L, 0L,
                    0, null, false, response, null);
        }
    }
}
