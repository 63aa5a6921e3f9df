package com.meltavex.mobile.android.ui.photo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to a page of album comments: the list is filled, or a protected album asks for its
 * password.
 */
public class RefreshCallback implements INetResponse {

    private final AlbumComment comment;

    public RefreshCallback(AlbumComment comment) {
        this.comment = comment;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        comment.runOnUiThread(() -> {
            AlbumComment.hideProgress(comment);
            comment.finishLoadMore();
            if (Methods.noError(request, value, false)) {
                AlbumComment.onCommentsLoaded(comment, value);
            } else if (value != null) {
                comment.handleError(value, comment, "相册密码");
            } else {
                Methods.showToastByNetworkError();
            }
        });
    }
}
