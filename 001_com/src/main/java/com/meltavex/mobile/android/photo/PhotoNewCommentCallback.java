/*
 * Network callback for a posted comment that moves the JSON response onto the UI thread, where
 * PhotoNewCommentCallbackTask updates counts, toasts and the comment publisher.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewCommentCallback implements INetResponse {
    final PhotoNew photoNew;
    final int index;

    PhotoNewCommentCallback(PhotoNew photoNew, int index) {
        this.photoNew = photoNew;
        this.index = index;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        photoNew.runOnUiThread(new PhotoNewCommentCallbackTask(this, jsonValue, iNetRequest));
    }
}
