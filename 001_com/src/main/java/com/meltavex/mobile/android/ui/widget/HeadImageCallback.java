package com.meltavex.mobile.android.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * A head photo shown on a news widget's current page: cached, set on its view and the widgets
 * redrawn.
 */
class HeadImageCallback implements INetResponse {
    private final boolean big;
    private final Context context;
    private final String url;
    private final RemoteViews views;
    private final int viewId;
    private final AppWidgetManager manager;
    private final int[] ids;

    HeadImageCallback(RapidPubWidget_big widget, Context context, String url, RemoteViews views, int viewId,
            AppWidgetManager manager, int[] ids) {
        this(true, context, url, views, viewId, manager, ids);
    }

    HeadImageCallback(RapidPubWidget_middle widget, Context context, String url, RemoteViews views, int viewId,
            AppWidgetManager manager, int[] ids) {
        this(false, context, url, views, viewId, manager, ids);
    }

    private HeadImageCallback(boolean big, Context context, String url, RemoteViews views, int viewId,
            AppWidgetManager manager, int[] ids) {
        this.big = big;
        this.context = context;
        this.url = url;
        this.views = views;
        this.viewId = viewId;
        this.manager = manager;
        this.ids = ids;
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
        views.setImageViewBitmap(viewId, bitmap);
        manager.updateAppWidget(ids, views);
    }
}
