package com.meltavex.mobile.android.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened on a photo: the text written (msg.obj, whisper flag in
 * msg.arg1) is sent as a comment on the photo, or as a reply to reId when reId is not 0.
 */
public class CommentEditorListener extends Handler {

    private final PhotoComment comment;
    private final long reId;
    private final String replyName;

    public CommentEditorListener(PhotoComment comment, long reId, String replyName) {
        this.comment = comment;
        this.reId = reId;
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
        final String done = reId != 0 ? "已回复" + replyName : "评论成功";
        ServiceProvider.addPhotoComment(comment.getPhotoId(), 0L, comment.getUid(), reId, content,
                msg.arg1, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast(done, false);
                            comment.runOnUiThread(comment::onCommentPosted);
                        }
                    }
                }, false, null);
    }
}
