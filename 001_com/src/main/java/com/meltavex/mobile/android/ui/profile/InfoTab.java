package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

/**
 * 资料页(普通用户): 应答里的每一项资料一行
 */
public class InfoTab extends ProfileTab {

	public InfoTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.getProfileInfo(response, userId, false);
	}

	@Override
	protected String listKey() {
		return null;
	}

	@Override
	protected boolean paged() {
		return false;
	}

	/** 用别处已取到的资料直接填这一页 */
	public void showData(JsonObject value) {
		items.clear();
		parseItems(value, items);
		notifyItemsChanged();
	}

	/** 资料只有一页: 每个简单值一行 "名称: 值" */
	@Override
	protected void parseItems(JsonObject value, List<JsonObject> out) {
		for (String key : value.getKeys()) {
			if (value.getJsonValue(key) instanceof JsonObject
					|| value.getJsonValue(key) instanceof JsonArray) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.put("title", key + ": " + value.getString(key));
			out.add(row);
		}
	}
}
