package com.meltavex.mobile.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * A head photo fetched ahead for the next items of the small news widget: it goes into the
 * widget's bitmap cache.
 */
class HeadImageCallback2 implements INetResponse {
    private final Context context;
    private final String url;

    HeadImageCallback2(RapidPubWidget_small widget, Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        Bitmap bitmap = WidgetImages.decode(request, value);
        if (bitmap != null && RapidPubWidget_small.getCachedBitmap(url) == null) {
            RapidPubWidget_small.cacheBitmap(url, bitmap);
        }
    }
}
