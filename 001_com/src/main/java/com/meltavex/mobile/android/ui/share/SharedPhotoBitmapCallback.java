package com.meltavex.mobile.android.ui.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the download of a shared photo: the photo goes into the header.
 */
public class SharedPhotoBitmapCallback implements INetResponse {

    private final SharePhotoComment activity;

    public SharedPhotoBitmapCallback(SharePhotoComment activity) {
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
        activity.runOnUiThread(() -> activity.photoView.setImageBitmap(bitmap));
    }
}
