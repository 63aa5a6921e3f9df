/*
 * Network callback for the head photo upload. It wraps the request and JSON reply in
 * UploadPhotoEffect$4$1 and posts it with runOnUiThread, so the toasts and the broadcast happen on
 * the UI thread.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class UploadPhotoEffect$4 implements INetResponse {
    final UploadPhotoEffect mActivity;

    UploadPhotoEffect$4(final UploadPhotoEffect mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public final void response(final INetRequest netRequest, final JsonValue jsonValue) {
        this.mActivity.runOnUiThread(new UploadPhotoEffect$4$1(this, jsonValue, netRequest));
    }
}
