/*
 * Network callback for the PhotoNew$17 comment request. It moves the value and its request onto
 * the UI thread for PhotoNew$17$1$1 to handle.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$17$1 implements INetResponse {
    final PhotoNew$17 owner;

    PhotoNew$17$1(PhotoNew$17 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        this.owner.photoNew.runOnUiThread(new PhotoNew$17$1$1(this, jsonValue, iNetRequest));
    }
}
