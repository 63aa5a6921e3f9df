package com.meltavex.mobile.android.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The hook of the editor opened by "favorite photo": the photo is collected with the text
 * written (msg.obj) as its note.
 */
public class FavoriteSubmitListener extends Handler {

    private final PhotoNew activity;
    private final long objectId;
    private final long ownerId;

    public FavoriteSubmitListener(PhotoNew activity, long objectId, long ownerId) {
        this.activity = activity;
        this.objectId = objectId;
        this.ownerId = ownerId;
    }

    @Override
    public void handleMessage(Message msg) {
        String content = msg.obj == null ? "" : msg.obj.toString();
        ServiceProvider.collectResource(objectId, ownerId, 0, 2, 1, content, null, 0L, 0L, null, false,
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
