package com.meltavex.mobile.android.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the editor opened by "favorite": the album is collected with the text written
 * (msg.obj) as its note.
 */
public class FavoriteCallback extends Handler {

    private final PhotosNew activity;
    private final long albumId;
    private final long userId;

    public FavoriteCallback(PhotosNew activity, long albumId, long userId) {
        this.activity = activity;
        this.albumId = albumId;
        this.userId = userId;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        ServiceProvider.collectResource(albumId, userId, 0, 8, 1, content, null, 0L, 0L, null, false,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject object) {
                        if (Methods.noError(request, object)) {
                            Methods.showToast("收藏成功", false);
                        }
                    }
                }, null);
    }
}
