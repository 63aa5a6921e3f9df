/*
 * Handles the reply to a comment refresh. On error it passes the server's error_code to
 * showErrorTip. Otherwise it parses the photos with mode 2 and posts a publisher rebuild to the UI
 * thread. The refreshing flag is cleared last on every path, including a reply that is not a JSON
 * object.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class CommentRefreshResponse implements INetResponse {
    final LbsGroupPhotoNew activity;

    CommentRefreshResponse(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.activity = lbsGroupPhotoNew;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (!Methods.noError(iNetRequest, jsonObject)) {
                int errorCode = (int) jsonObject.getNum("error_code");
                this.activity.showErrorTip(errorCode);
            } else {
                this.activity.parsePhotoResponse(iNetRequest, jsonObject, 2);
                this.activity.runOnUiThread(new CommentRefreshUpdater(this));
            }
        }
        this.activity.setCommentRefreshing(false);
    }
}
