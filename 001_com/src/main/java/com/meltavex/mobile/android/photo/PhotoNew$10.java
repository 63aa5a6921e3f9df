/*
 * Receives the album-photo response on the network side and reposts it, together with its request,
 * to the UI thread, where PhotoNew$10$1 updates the views.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$10 implements INetResponse {
    final PhotoNew photoNew;

    PhotoNew$10(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        this.photoNew.runOnUiThread(new PhotoNew$10$1(this, value, request));
    }
}
