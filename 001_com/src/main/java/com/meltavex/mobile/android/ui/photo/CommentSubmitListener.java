package com.meltavex.mobile.android.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened in the photo viewer: the text written (msg.obj, whisper
 * flag in msg.arg1) is sent as a comment on the photo, and its count goes up by one.
 */
public class CommentSubmitListener extends Handler {

    private final PhotoNew activity;
    private final long photoId;
    private final long userId;

    public CommentSubmitListener(PhotoNew activity, long photoId, long userId) {
        this.activity = activity;
        this.photoId = photoId;
        this.userId = userId;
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
        ServiceProvider.addPhotoComment(photoId, 0L, userId, 0L, content, msg.arg1, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (Methods.noError(request, object)) {
                    Methods.showToast("评论成功", false);
                    activity.runOnUiThread(() -> {
                        int index = activity.getSelectedIndex();
                        if (activity.commentCounts != null && index >= 0 && index < activity.commentCounts.length) {
                            activity.commentCounts[index]++;
                            activity.commentButton.setText(String.valueOf(activity.commentCounts[index]));
                        }
                    });
                }
            }
        }, false, null);
    }
}
