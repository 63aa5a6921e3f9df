package com.meltavex.mobile.android.ui.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the request of a single photo opened without its album: the album the photo
 * belongs to is kept, then the photo list is shown as for an album.
 */
public class CommentLoadCallback implements INetResponse {

    private final PhotoNew activity;
    private final PhotoLoadCallback callback;

    public CommentLoadCallback(PhotoNew activity, PhotoLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (value != null && value.containsKey("album_id")) {
            activity.albumId = value.getNum("album_id");
        }
        callback.response(request, value);
    }
}
