/*
 * Network callback for the PhotoNew$16 publish. It moves the value and its request onto the UI
 * thread for PhotoNew$16$1$1 to handle.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$16$1 implements INetResponse {
    final PhotoNew$16 owner;

    PhotoNew$16$1(PhotoNew$16 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        this.owner.photoNew.runOnUiThread(new PhotoNew$16$1$1(this, jsonValue, iNetRequest));
    }
}
