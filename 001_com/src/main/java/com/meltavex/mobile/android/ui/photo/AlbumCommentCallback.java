package com.meltavex.mobile.android.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened on an album: the text written (msg.obj, whisper flag in
 * msg.arg1) is sent as a comment on the album, or as a reply to respondId when it is not 0.
 */
public class AlbumCommentCallback extends Handler {

    private final AlbumComment comment;
    private final long respondId;
    private final String respondName;

    public AlbumCommentCallback(AlbumComment comment, long respondId, String respondName) {
        this.comment = comment;
        this.respondId = respondId;
        this.respondName = respondName;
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
        final String done = respondId != 0 ? "已回复" + respondName : "评论成功";
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (Methods.noError(request, object)) {
                    Methods.showToast(done, false);
                    comment.runOnUiThread(comment::onCommentPosted);
                }
            }
        };
        if (respondId != 0) {
            ServiceProvider.replyAlbumComment(comment.getSourceId(), 0, comment.getUid(), respondId, content,
                    msg.arg1, response, false, null, null);
        } else {
            ServiceProvider.postAlbumComment(comment.getSourceId(), 0, comment.getUid(), 0, content,
                    msg.arg1, response, false, null, null);
        }
    }
}
