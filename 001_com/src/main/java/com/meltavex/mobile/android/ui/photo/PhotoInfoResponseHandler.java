package com.meltavex.mobile.android.ui.photo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the photo info request: the view count and caption go into the header. A
 * protected photo asks for its album password.
 */
public class PhotoInfoResponseHandler implements INetResponse {

    private final PhotoComment comment;

    public PhotoInfoResponseHandler(PhotoComment comment) {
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
            comment.setViewCount((int) value.getNum("view_count"));
            String caption = value.getString("caption");
            if (caption != null) {
                comment.description = caption;
            }
            if (comment.countView != null) {
                comment.updateHeader();
            }
        });
    }
}
