package com.meltavex.mobile.android.ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the cover request of a shared album: the cover goes into the header.
 */
public class AlbumCoverResponse implements INetResponse {

    private final ShareAlbumComment activity;

    public AlbumCoverResponse(ShareAlbumComment activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (value == null) {
            return;
        }
        byte[] img = value.getBytes("img");
        if (img == null || img.length == 0) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
        if (bitmap == null) {
            return;
        }
        activity.runOnUiThread(() -> activity.coverImage.setImageBitmap(bitmap));
    }
}
