package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 取新鲜事列表的应答: 每条存进新鲜事表 (内容列带上显示文字), 条数和结果交给回调
 */
class FeedListTask implements INetResponse {
	private final Context context;

	private final ResultCallback callback;

	FeedListTask(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		Intent result = new Intent();
		RenrenService.putResult(result, req, value);
		int count = 0;
		if (result.getBooleanExtra("result", false)) {
			JsonArray feeds = ((JsonObject) value).getJsonArray("feed_list");
			if (feeds != null && feeds.size() > 0) {
				JsonObject[] items = new JsonObject[feeds.size()];
				feeds.copyInto(items);
				for (JsonObject feed : items) {
					RenrenService.storeFeedWithContent(context, feed);
					count++;
				}
			}
		}
		result.removeExtra("data");
		result.putExtra("count", count);
		RenrenService.sendResult(result, callback);
	}
}
