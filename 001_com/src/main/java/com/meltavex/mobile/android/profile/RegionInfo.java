/*
 * Holds a user's region (two ids plus province and city names) and converts it to and from JSON
 * text with the same four keys, so fromJsonString can read back toString output.
 */
package com.meltavex.mobile.android.profile;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

/**
 * @ClassName: RegionInfo.java
 * @Description: 用户所在城市信息
 *
 */

public class RegionInfo {
	public long id = -1;
	public long regionId = -1;
	public String provinceName = "";
	public String cityName = "";

	/**
	 * A null object changes nothing, and a missing name keeps its previous value, which starts as
	 * an empty string.
	 */
	public void fillFromJson(JsonObject json) {
		if (json == null)
			return;
		id = json.getNum("id");
		regionId = json.getNum("region_id");
		String temp;
		temp = json.getString("province_name");
		if (temp != null)
			provinceName = temp;
		temp = json.getString("city_name");
		if (temp != null)
			cityName = temp;
	}

	public void fromJsonString(String str) {
		if (TextUtils.isEmpty(str)) {
			return;
		}
		JsonObject object = (JsonObject) JsonParser.parse(str);
		fillFromJson(object);
	}

	@Override
	public String toString() {
		JsonObject object = new JsonObject();
		object.put("id", id);
		object.put("region_id", regionId);
		object.put("province_name", provinceName);
		object.put("city_name", cityName);
		return object.toJsonString();
	}

}
