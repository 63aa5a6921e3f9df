package com.meltavex.mobile.android.ui.share;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.blog.BlogContent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened on a shared blog: the text written (msg.obj) is sent as
 * a comment on the share, and its count goes up by one.
 */
public class CommentSendHandler extends Handler {

    private final ShareBlogContent activity;

    public CommentSendHandler(ShareBlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(msg.obj instanceof CharSequence)) {
            return;
        }
        String content = msg.obj.toString();
        if (content.trim().length() == 0) {
            return;
        }
        final BlogContent page = activity;
        ServiceProvider.addShareComment(page.userId, activity.ownerId, page.blogId, content,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast("评论成功", false);
                            activity.runOnUiThread(() -> {
                                page.commentCount++;
                                page.commentCountButton.setText(String.valueOf(page.commentCount));
                            });
                        }
                    }
                }, null);
    }
}
