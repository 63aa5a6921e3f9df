package com.meltavex.mobile.android.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The head photo in an image reply of the news widgets ("img" bytes), or null.
 */
final class WidgetImages {
    private WidgetImages() {
    }

    static Bitmap decode(INetRequest request, JsonObject value) {
        if (value == null || !Methods.noError(request, value)) {
            return null;
        }
        byte[] img = value.getBytes("img");
        if (img == null || img.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(img, 0, img.length);
    }
}
