package com.meltavex.mobile.android.ui.photo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the album info request: the photo count and album name go into the header. A
 * protected album asks for its password.
 */
public class ListLoadCallback implements INetResponse {

    private final AlbumComment comment;

    public ListLoadCallback(AlbumComment comment) {
        this.comment = comment;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        if (value == null) {
            return;
        }
        comment.runOnUiThread(() -> {
            if (!Methods.noError(request, value, false)) {
                comment.handleError(value, comment, "相册密码");
                return;
            }
            comment.photoCount = (int) value.getNum("size");
            String name = value.getString("title");
            if (name != null) {
                comment.albumName = name;
            }
            if (comment.countView != null) {
                comment.refreshHeader();
            }
        });
    }
}
