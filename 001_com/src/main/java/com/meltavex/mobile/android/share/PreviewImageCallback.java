package com.meltavex.mobile.android.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.ImageRequest;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The picture of the promoted link: once downloaded it shows in the preview.
 */
class PreviewImageCallback implements ImageRequest {
    private final BrandPromotion promotion;

    PreviewImageCallback(BrandPromotion promotion) {
        this.promotion = promotion;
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
        promotion.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promotion.previewBitmap = bitmap;
                if (promotion.photoPreview != null) {
                    promotion.photoPreview.setImageBitmap(bitmap);
                }
            }
        });
    }
}
