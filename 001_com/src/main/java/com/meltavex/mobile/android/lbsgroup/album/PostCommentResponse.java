/*
 * Passes a comment-post reply, together with its request and the photo position given at
 * construction, to PostCommentUpdater on the UI thread, without checking the reply itself.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PostCommentResponse implements INetResponse {
    final int position;
    final LbsGroupPhotoNew activity;

    PostCommentResponse(LbsGroupPhotoNew lbsGroupPhotoNew, int i) {
        this.activity = lbsGroupPhotoNew;
        this.position = i;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.activity.runOnUiThread(new PostCommentUpdater(this, jsonValue, iNetRequest));
    }
}
