package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Handles the server reply to a photo delete. A "result" of 1 means success, and any other value
 * shows the server's error message.
 */
class DeletePhotoResponse implements INetResponse {
    final LbsGroupPhotoNewHandler handler;

    DeletePhotoResponse(LbsGroupPhotoNewHandler handler) {
        this.handler = handler;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject obj = (JsonObject) jsonValue;
        if (((int) obj.getNum("result")) == 1) {
            this.handler.activity.setPhotoDeleted(true);
            Methods.showToast("删除成功", true);
            // Removing at the current index shifts later photos down, so the same index now points
            // at the next photo.
            this.handler.activity.photoList.remove(this.handler.activity.disPlayCurrentIndex);
            // Clamps to the new last photo when the last one was deleted. For example, removing
            // index 2 from 3 photos leaves size 2 and index 1.
            if (this.handler.activity.disPlayCurrentIndex >= this.handler.activity.photoList.size()) {
                this.handler.activity.disPlayCurrentIndex = this.handler.activity.photoList.size() - 1;
            }
            // the album is empty once the last photo is deleted
            if (this.handler.activity.disPlayCurrentIndex < 0) {
                Methods.showToast("删除成功,当前相册已为空", false);
                this.handler.activity.finish();
                return;
            }
            this.handler.activity.runOnUiThread(new DeletePhotoUpdater(this));
            return;
        }
        Methods.showToast(obj.getString("error_msg"), true);
    }
}
