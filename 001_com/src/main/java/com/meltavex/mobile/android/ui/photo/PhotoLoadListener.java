package com.meltavex.mobile.android.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the photo request of a comment screen: the photo goes into the header.
 */
public class PhotoLoadListener implements INetResponse {

    private final PhotoComment comment;

    public PhotoLoadListener(PhotoComment comment) {
        this.comment = comment;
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
        comment.runOnUiThread(() -> comment.imageView.setImageBitmap(bitmap));
    }
}
