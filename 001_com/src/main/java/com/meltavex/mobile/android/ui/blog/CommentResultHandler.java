package com.meltavex.mobile.android.ui.blog;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened on a blog: the text written (msg.obj, whisper flag in
 * msg.arg1) is sent as a comment on the blog, and its count goes up by one.
 */
public class CommentResultHandler extends Handler {

    private final BlogContent activity;

    public CommentResultHandler(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        if (content.trim().length() == 0) {
            return;
        }
        ServiceProvider.addBlogComment(activity.blogId, activity.userId, 0L, content, msg.arg1,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast("评论成功", false);
                            activity.runOnUiThread(() -> {
                                activity.commentCount++;
                                activity.commentCountButton.setText(String.valueOf(activity.commentCount));
                            });
                        }
                    }
                }, false);
    }
}
