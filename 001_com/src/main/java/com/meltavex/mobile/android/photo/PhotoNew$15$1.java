/*
 * Network callback for the PhotoNew$15 publish. It moves the value and its request onto the UI
 * thread for PhotoNew$15$1$1 to handle.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$15$1 implements INetResponse {
    final PhotoNew$15 owner;

    PhotoNew$15$1(PhotoNew$15 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        this.owner.photoNew.runOnUiThread(new PhotoNew$15$1$1(this, jsonValue, iNetRequest));
    }
}
