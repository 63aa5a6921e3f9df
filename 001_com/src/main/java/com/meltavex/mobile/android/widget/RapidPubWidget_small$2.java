/*
 * Receives a prefetched head image. If the response passes Methods.noError and its "img" bytes
 * decode to a bitmap, the bitmap is stored in the shared cache under the requested URL unless one
 * is already there. No view is touched; setHeadImage draws it from the cache the next time that
 * URL is bound.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RapidPubWidget_small$2 implements INetResponse {
	private Context context;
	private RapidPubWidget_small widget;
	private String url;
	
	RapidPubWidget_small$2(RapidPubWidget_small widget,Context context, String url) {
		this.context = context;
		this.url = url;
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
					}
				}
			}
		}
	}
}
