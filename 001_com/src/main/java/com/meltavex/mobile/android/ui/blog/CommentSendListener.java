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
 * msg.arg1) is sent as a comment on the blog, or as a reply to replyToUser when it is not 0.
 */
public class CommentSendListener extends Handler {

    private final BlogComment comment;
    private final long replyToUser;
    private final String replyName;

    public CommentSendListener(BlogComment comment, long replyToUser, String replyName) {
        this.comment = comment;
        this.replyToUser = replyToUser;
        this.replyName = replyName;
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
        final String done = replyToUser != 0 ? "已回复" + replyName : "评论成功";
        ServiceProvider.addBlogComment(comment.getTargetId(), comment.getFeedId(), replyToUser, content,
                msg.arg1, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast(done, false);
                            comment.runOnUiThread(comment::onCommentPosted);
                        }
                    }
                }, false);
    }
}
