package com.meltavex.mobile.android.ui.comment;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened on a share: the text written (msg.obj) is sent as a
 * comment on the share, or as a reply to replyId when replyId is not 0.
 */
public class CommentEditCallback extends Handler {

    private final ShareCommentActivity activity;
    private final long replyId;
    private final String replyName;

    public CommentEditCallback(ShareCommentActivity activity, long replyId, String replyName) {
        this.activity = activity;
        this.replyId = replyId;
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
        final String done = replyId != 0L ? "已回复" + replyName : "评论成功";
        ServiceProvider.addShareComment(activity.getTargetId(), replyId, activity.getFeedId(), content,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast(done, false);
                            activity.runOnUiThread(activity::onCommentPosted);
                        }
                    }
                }, null);
    }
}
