package com.meltavex.mobile.android.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The news list of the small news widget: a non-empty feed_list replaces the list (from the
 * first item, the old head photos dropped) and the widgets redraw; an empty one says so.
 */
class FeedLoadCallback implements INetResponse {
    private final RapidPubWidget_small widget;
    private final Context context;
    private final AppWidgetManager manager;
    private final int[] ids;
    private final RemoteViews views;

    FeedLoadCallback(RapidPubWidget_small widget, Context context, AppWidgetManager manager, int[] ids,
            RemoteViews views) {
        this.widget = widget;
        this.context = context;
        this.manager = manager;
        this.ids = ids;
        this.views = views;
    }

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (value == null || !Methods.noError(request, value)) {
            return;
        }
        JsonArray feedList = value.getJsonArray("feed_list");
        if (feedList == null || feedList.size() == 0) {
            RapidPubWidget_small.showMessage("没有新鲜事", views);
            manager.updateAppWidget(ids, views);
            return;
        }
        JsonObject[] items = new JsonObject[feedList.size()];
        feedList.copyInto(items);
        RapidPubWidget_small.pageSize = items.length;
        RapidPubWidget_small.bitmapCache.clear();
        RapidPubWidget_small.requestedUrls.clear();
        RapidPubWidget_small.resetPageIndex();
        RapidPubWidget_small.newsItems = items;
        widget.onUpdate(context, manager, ids);
    }
}
