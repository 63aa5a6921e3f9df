package com.meltavex.mobile.android.ui.photo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to a page of photo comments: the list is filled, or a protected photo asks for
 * its album password.
 */
public class CommentsResponseHandler implements INetResponse {

    private final PhotoComment comment;

    public CommentsResponseHandler(PhotoComment comment) {
        this.comment = comment;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        comment.runOnUiThread(() -> {
            PhotoComment.hideProgress(comment);
            comment.finishLoadMore();
            if (Methods.noError(request, value, false)) {
                PhotoComment.onCommentsLoaded(comment, value);
            } else if (value != null) {
                comment.handleError(value, comment, "相册密码");
            } else {
                Methods.showToastByNetworkError();
            }
        });
    }
}
