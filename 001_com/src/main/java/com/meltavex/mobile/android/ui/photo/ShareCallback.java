package com.meltavex.mobile.android.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the editor opened by "share album": the text written (msg.obj) is sent with the
 * share of the album.
 */
public class ShareCallback extends Handler {

    private final PhotosNew activity;
    private final long albumId;
    private final long userId;

    public ShareCallback(PhotosNew activity, long albumId, long userId) {
        this.activity = activity;
        this.albumId = albumId;
        this.userId = userId;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        ServiceProvider.sharePublish(null, albumId, userId, 8, 0, content, null, 0L, 0L, 0, null, false,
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
