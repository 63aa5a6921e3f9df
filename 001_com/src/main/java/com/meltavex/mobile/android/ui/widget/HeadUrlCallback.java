package com.meltavex.mobile.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * A head photo fetched ahead for the next page of a news widget: it goes into that widget's
 * bitmap cache, so the page shows it at once.
 */
class HeadUrlCallback implements INetResponse {
    private final boolean big;
    private final Context context;
    private final String url;

    HeadUrlCallback(RapidPubWidget_big widget, Context context, String url) {
        this.big = true;
        this.context = context;
        this.url = url;
    }

    HeadUrlCallback(RapidPubWidget_middle widget, Context context, String url) {
        this.big = false;
        this.context = context;
        this.url = url;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        Bitmap bitmap = WidgetImages.decode(request, value);
        if (bitmap == null) {
            return;
        }
        if (big) {
            if (RapidPubWidget_big.getCachedBitmap(url) == null) {
                RapidPubWidget_big.cacheBitmap(url, bitmap);
            }
        } else if (RapidPubWidget_middle.getCachedBitmap(url) == null) {
            RapidPubWidget_middle.cacheBitmap(url, bitmap);
        }
    }
}
