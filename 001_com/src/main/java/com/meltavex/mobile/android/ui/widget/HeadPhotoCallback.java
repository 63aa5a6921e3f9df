package com.meltavex.mobile.android.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The head photo of the item the small news widget shows: cached, set on the widget and the
 * widgets redrawn.
 */
class HeadPhotoCallback implements INetResponse {
    private final Context context;
    private final String url;
    private final RemoteViews views;
    private final AppWidgetManager manager;
    private final int[] ids;

    HeadPhotoCallback(RapidPubWidget_small widget, Context context, String url, RemoteViews views,
            AppWidgetManager manager, int[] ids) {
        this.context = context;
        this.url = url;
        this.views = views;
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        Bitmap bitmap = WidgetImages.decode(request, value);
        if (bitmap == null) {
            return;
        }
        if (RapidPubWidget_small.getCachedBitmap(url) == null) {
            RapidPubWidget_small.cacheBitmap(url, bitmap);
        }
        views.setImageViewBitmap(R.id.rapid_widget_head_photo_small, bitmap);
        manager.updateAppWidget(ids, views);
    }
}
