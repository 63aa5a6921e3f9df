package com.meltavex.mobile.android.thirdparty;

import android.content.Context;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 取最近新鲜事的应答: 每条存进新鲜事表, 事件流打开时也发到事件流
 */
class RecentItemsTask implements INetResponse {
	private final Context context;

	RecentItemsTask(Context context) {
		this.context = context;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		if (!(value instanceof JsonObject) || !Methods.noError(req, (JsonObject) value, false)) {
			return;
		}
		JsonArray feeds = ((JsonObject) value).getJsonArray("feed_list");
		if (feeds == null || feeds.size() == 0) {
			return;
		}
		JsonObject[] items = new JsonObject[feeds.size()];
		feeds.copyInto(items);
		for (JsonObject feed : items) {
			RenrenService.storeAndPublishFeed(context, feed);
		}
		RenrenService.lastSyncTime = System.currentTimeMillis();
	}
}
