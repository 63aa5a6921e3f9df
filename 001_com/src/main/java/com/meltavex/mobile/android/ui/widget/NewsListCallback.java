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
 * The news list of a big or middle news widget: a non-empty feed_list replaces the list (from
 * the first page, the old head photos dropped) and the widgets redraw; an empty one says so.
 */
class NewsListCallback implements INetResponse {
    private final RapidPubWidget_big bigWidget;
    private final RapidPubWidget_middle middleWidget;
    private final Context context;
    private final AppWidgetManager manager;
    private final int[] ids;
    private final RemoteViews views;

    NewsListCallback(RapidPubWidget_big widget, Context context, AppWidgetManager manager, int[] ids,
            RemoteViews views) {
        this.bigWidget = widget;
        this.middleWidget = null;
        this.context = context;
        this.manager = manager;
        this.ids = ids;
        this.views = views;
    }

    NewsListCallback(RapidPubWidget_middle widget, Context context, AppWidgetManager manager, int[] ids,
            RemoteViews views) {
        this.bigWidget = null;
        this.middleWidget = widget;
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
            if (bigWidget != null) {
                RapidPubWidget_big.showMessage("没有新鲜事", views);
            } else {
                RapidPubWidget_middle.showMessage("没有新鲜事", views);
            }
            manager.updateAppWidget(ids, views);
            return;
        }
        JsonObject[] items = new JsonObject[feedList.size()];
        feedList.copyInto(items);
        if (bigWidget != null) {
            RapidPubWidget_big.pageSize = items.length;
            RapidPubWidget_big.bitmapCache.clear();
            RapidPubWidget_big.urlCache.clear();
            RapidPubWidget_big.resetPageIndex();
            RapidPubWidget_big.newsList = items;
            bigWidget.onUpdate(context, manager, ids);
        } else {
            RapidPubWidget_middle.totalCount = items.length;
            RapidPubWidget_middle.bitmapCache.clear();
            RapidPubWidget_middle.urlCache.clear();
            RapidPubWidget_middle.currentPage = 0;
            RapidPubWidget_middle.newsItems = items;
            middleWidget.onUpdate(context, manager, ids);
        }
    }
}
