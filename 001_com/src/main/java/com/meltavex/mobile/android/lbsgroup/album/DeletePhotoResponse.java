/*
 * Handles the delete-photo reply. A result of 1 marks the activity's photo as deleted, shows a
 * success toast and posts DeletePhotoUpdater to the UI thread. Any other result shows the server's
 * error_msg as a toast.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class DeletePhotoResponse implements INetResponse {
    final LbsGroupPhotoNewHandler handler;

    DeletePhotoResponse(LbsGroupPhotoNewHandler handler) {
        this.handler = handler;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        // The cast is unchecked, so a reply that is not a JSON object throws ClassCastException
        // here.
        JsonObject obj = (JsonObject) jsonValue;
        if (((int) obj.getNum("result")) == 1) {
            this.handler.activity.setPhotoDeleted(true);
            Methods.showToast("删除成功", true);
            // The list the pager reads is changed on the UI thread, together with its notify.
            this.handler.activity.runOnUiThread(new DeletePhotoUpdater(this));
            return;
        }
        Methods.showToast(obj.getString("error_msg"), true);
    }
}
