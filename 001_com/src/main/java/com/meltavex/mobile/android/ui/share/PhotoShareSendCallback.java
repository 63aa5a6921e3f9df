package com.meltavex.mobile.android.ui.share;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the editor opened by "share photo" on a shared photo: the text written (msg.obj)
 * is sent with the share of the photo.
 */
public class PhotoShareSendCallback extends Handler {

    private final SharePhotoNew activity;
    private final long objectId;
    private final long ownerId;

    public PhotoShareSendCallback(SharePhotoNew activity, long objectId, long ownerId) {
        this.activity = activity;
        this.objectId = objectId;
        this.ownerId = ownerId;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        ServiceProvider.sharePublish(null, objectId, ownerId, 2, 0, content, null, 0L, 0L, 0, null, false,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast("分享成功", false);
                        }
                    }
                }, null);
    }
}
