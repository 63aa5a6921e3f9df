/*
 * Turns a JSON array of recommended people into a list of value objects, one per element, each
 * filled from fixed keys.
 */
package com.meltavex.mobile.android.loginB.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class RecommendHotPeopleInfo {
	public String userName;
	public String headUrl;
	public String popularInfo;
	public long userId;
	public boolean defaultFollow = false;
	
	public static ArrayList<RecommendHotPeopleInfo> fromArray(JsonArray array) {
		ArrayList<RecommendHotPeopleInfo> list = new ArrayList<RecommendHotPeopleInfo>();

		// A null array gives an empty, non-null list, so callers can iterate without a check.
		if (array == null)
			return list;

		// Elements are copied into a JsonObject array so each one can be read by key in the loop
		// below.
		JsonObject[] arrayItems = new JsonObject[array.size()];
		array.copyInto(arrayItems);

		for (JsonObject jsonObject : arrayItems) {
			RecommendHotPeopleInfo item = new RecommendHotPeopleInfo();
			item.userName = jsonObject.getString("user_name");
			item.headUrl = jsonObject.getString("head_url");
			item.popularInfo = jsonObject.getString("popular_info");
			item.userId = jsonObject.getNum("user_id");
			item.defaultFollow = jsonObject.getBool("is_default_follow");
			list.add(item);
		}
		return list;
	}
}
