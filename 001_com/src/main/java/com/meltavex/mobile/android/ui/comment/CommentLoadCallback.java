package com.meltavex.mobile.android.ui.comment;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to a page of share comments: the list is filled, or a protected share asks for its
 * password.
 */
public class CommentLoadCallback implements INetResponse {

    private final ShareCommentActivity activity;

    public CommentLoadCallback(ShareCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        activity.runOnUiThread(() -> {
            activity.showProgress(null, false);
            activity.finishLoadMore();
            if (Methods.noError(request, value, false)) {
                ShareCommentActivity.handleCommentResult(activity, value);
            } else if (value != null) {
                activity.handleError(value, activity, "密码");
            } else {
                Methods.showToastByNetworkError();
            }
        });
    }
}
