/*
 * Handles the reply to the widget's feed request. When Methods.noError accepts it and "feed_list"
 * is non-empty, the shared static state of RapidPubWidget_small is replaced and onUpdate redraws
 * from it. An empty or missing list writes a status message into the captured views instead.
 */
package com.meltavex.mobile.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 刷新页面
 */
class RapidPubWidget_small$1 implements INetResponse {
	private Context context;
	private RapidPubWidget_small widget;
	private AppWidgetManager manager;
	private int[] ids;
	private RemoteViews views;
	RapidPubWidget_small$1(RapidPubWidget_small widget,Context context,final AppWidgetManager appWidgetManager,
			final int[] appWidgetIds,RemoteViews views) {
		this.widget = widget;
		this.context = context;
		this.manager = appWidgetManager;
		this.ids = appWidgetIds;
		this.views = views;
	}

	public final void onJsonResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			final JsonObject jsonObject = (JsonObject) response;
			if (Methods.noError(request,jsonObject)) {
				final JsonArray feedList = jsonObject.getJsonArray("feed_list");
				if (feedList != null && feedList.size() > 0) {
					// Page index and both caches are reset before the new array goes in, so
					// nothing from the old list carries over; totalItems takes the list length,
					// e.g. 7 items allow pages 0 to 6.
					RapidPubWidget_small.totalItems = feedList.size();
					RapidPubWidget_small.feedItems = null;
					RapidPubWidget_small.bitmapCache.clear();
					RapidPubWidget_small.requestedUrls.clear();
					RapidPubWidget_small.pageIndex = 0;
					RapidPubWidget_small.feedItems =  new JsonObject[feedList.size()];
					feedList.copyInto(RapidPubWidget_small.feedItems);

					// refreshPage already cleared needsRefresh, so this pass binds items instead
					// of fetching again.
					widget.onUpdate(context, manager, ids);
				} else {
					RapidPubWidget_small.setStatusText("没有新鲜事", views);
				}
			}
		}
	}
}
