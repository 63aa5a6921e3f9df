/*
 * Receives the head image of the item currently bound. The decoded "img" bitmap is cached under
 * the URL if the cache has none for it, drawn into the captured RemoteViews, and onUpdate is
 * called so every widget is rebuilt with it.
 */
package com.meltavex.mobile.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RapidPubWidget_small$3 implements INetResponse {
	private Context context;
	private  AppWidgetManager manager;
	private  int[] ids;
	private RemoteViews views;
	private RapidPubWidget_small widget;
	private String url;
	RapidPubWidget_small$3(RapidPubWidget_small widget, Context context, String url, RemoteViews views,final AppWidgetManager appWidgetManager,
			final int[] appWidgetIds){
		this.widget = widget;
		this.context = context;
		this.url = url;
		this.views = views;
		this.manager = appWidgetManager;
		this.ids = appWidgetIds;
	}
	@Override
	public final void onJsonResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) response;
			if (Methods.noError(request,jsonObject)) {
				byte[] buffer = jsonObject.getBytes("img");
				if (buffer != null) {
					Bitmap bitmap = Methods.decodeBitmap(context, buffer);
					if (bitmap != null) {
						if (RapidPubWidget_small.getCachedBitmap(url) == null) {
							RapidPubWidget_small.cacheBitmap(url, bitmap);
						}
						// The bitmap is drawn even when another response cached the URL first, so
						// these views show what was just downloaded.
						views.setImageViewBitmap(R.id.news_node_headimg, bitmap);
						// onUpdate builds fresh RemoteViews; setHeadImage then finds this URL in
						// the cache and draws it from there without a second download.
						widget.onUpdate(context, manager, ids);

					}
				}
			}
		}
	}
}
