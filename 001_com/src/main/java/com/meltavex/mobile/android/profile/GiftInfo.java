/*
 * Holds the three URL and name strings of a gift and converts them to and from JSON using the same
 * keys.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class GiftInfo implements Serializable {
	/**
	 * Start as empty strings; fillFromJson replaces them with whatever getString returns.
	 */
	String mainUrl = "";
	String tinyUrl = "";
	String giftName = "";

	/**
	 * 从json中读取 main_url、tiny_url、name 字段
	 */
	public void fillFromJson(JsonObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		mainUrl = jsonObject.getString("main_url");
		tinyUrl = jsonObject.getString("tiny_url");
		giftName = jsonObject.getString("name");
	}

	@Override
	public String toString() {

		// Writes the keys fillFromJson reads, so the text can be read back the same way.
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("main_url", mainUrl);
		jsonObject.put("tiny_url", tinyUrl);
		jsonObject.put("name", giftName);
		return jsonObject.toJsonString();
	}

}
