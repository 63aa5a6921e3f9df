package com.meltavex.mobile.android.ui.share;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the comment editor opened on a shared photo: the text written (msg.obj) is sent as
 * a comment on the share, and its count goes up by one.
 */
public class PhotoCommentSendCallback extends Handler {

    private final SharePhotoNew activity;

    public PhotoCommentSendCallback(SharePhotoNew activity) {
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
        ServiceProvider.commentSharedPhoto(activity.userId, activity.ownerId, activity.sourceId, content,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast("评论成功", false);
                            activity.runOnUiThread(() -> {
                                activity.commentCount++;
                                activity.commentButton.setText(String.valueOf(activity.commentCount));
                            });
                        }
                    }
                }, null, null);
    }
}
