package com.meltavex.mobile.android.ui.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to a page of blog comments: the list is filled, or a protected blog asks for its
 * password.
 */
public class CommentListCallback implements INetResponse {

    private final BlogComment comment;

    public CommentListCallback(BlogComment comment) {
        this.comment = comment;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        comment.runOnUiThread(() -> {
            comment.showProgress(null, false);
            comment.finishLoadMore();
            if (Methods.noError(request, value, false)) {
                BlogComment.handleCommentResponse(comment, value);
            } else if (value != null) {
                comment.handleError(value, comment, "日志密码");
            } else {
                Methods.showToastByNetworkError();
            }
        });
    }
}
