/*
 * Handles the server's recommended-background list. On a good response it records the fetch time,
 * replaces every stored RecommendChatBackground row with the returned list, and calls
 * fragment.loadData so the grid is rebuilt from those rows.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.RecommendChatBackground;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/** 推荐背景列表的回调 */
class RecommendListResponse implements INetResponse {

	private ChatBackgroundFragment fragment;

	RecommendListResponse(ChatBackgroundFragment chatBackgroundFragment) {
		this.fragment = chatBackgroundFragment;
	}

	@Override
	public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
		JsonObject json = (JsonObject) jsonValue;
		if (Methods.noError(iNetRequest, json)) {
			if (json != null) {
				// The time is stored before parsing, so isRefreshDue starts its 24-hour wait from
				// this response.
				SettingManager.getInstance().setRecommendBgFetchTime(System.currentTimeMillis());
				JsonArray array = json.getJsonArray("list");
				//刷新推荐背景，清除原有数据
				new Delete().from(RecommendChatBackground.class).execute();
				for (int i = 0; i < array.size(); i++) {
					JsonObject object = (JsonObject) array.get(i);
					RecommendChatBackground backgroud = new RecommendChatBackground();
					// Each entry's numeric id is stored as a string, realImage as the download id
					// and thumb as the thumbnail url.
					backgroud.recommendId = String.valueOf(object.getNum("id"));
					backgroud.realImage = object.getString("realImage");
					backgroud.thumb = object.getString("thumb");
					backgroud.save();
				}
				//与数据库相关，获取会话背景和推荐背景
				fragment.loadData();
			}

		}
	}

}
