package com.meltavex.mobile.android.ui.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the blog request of a blog's comment screen: the view count goes into the
 * header. A protected blog asks for its password.
 */
public class CommentInfoCallback implements INetResponse {

    private final BlogComment comment;

    public CommentInfoCallback(BlogComment comment) {
        this.comment = comment;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        if (value == null) {
            return;
        }
        comment.runOnUiThread(() -> {
            if (!Methods.noError(request, value, false)) {
                comment.handleError(value, comment, "日志密码");
                return;
            }
            // The header shows this count after "浏览".
            comment.setCommentCount((int) value.getNum("view_count"));
            if (comment.countView != null) {
                comment.finishWithResult();
            }
        });
    }
}
