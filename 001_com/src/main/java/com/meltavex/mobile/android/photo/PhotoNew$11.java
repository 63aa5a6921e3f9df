/*
 * Resolves an album id and then chains into the album-photo request. On an OK response it stores
 * album_id on the activity before asking ServiceProvider for that album's photos, because the
 * request reads albumId. The wrapped response receives the photos. A non-OK object goes to the
 * error handler, and a value that is not a JsonObject is ignored.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$11 implements INetResponse {
    private INetResponse response;
    private PhotoNew photoNew;

    PhotoNew$11(PhotoNew photoNew, INetResponse response) {
        this.photoNew = photoNew;
        this.response = response;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if (value instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) value;
            if (Methods.isResponseOk(request, jsonObject)) {
                this.photoNew.albumId = jsonObject.getNum("album_id");
                ServiceProvider.getAlbumPhotos(this.photoNew.albumId, 0L, this.photoNew.userId, 1, 500, 0, this.photoNew.password, this.response, false);
            } else {
                PhotoNew.callHandleErrorResponse(this.photoNew, jsonObject);
            }
        }
    }
}
