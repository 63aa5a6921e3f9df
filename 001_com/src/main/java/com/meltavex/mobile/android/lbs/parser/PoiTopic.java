/*
 * Turns one point-of-interest topic JSON object into a PoiTopic, reading id, title, type and
 * imageWapurl when each key is present.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class PoiTopic {

	public long id;
	
	public String title;
	
	public int type;

	private String topicUrl;

	public String imageWapUrl;
	
	/** 从JSON对象中解析话题，缺少的字段保持默认值。 */
	public static PoiTopic parse(JsonObject jsonObject) {
		PoiTopic poiTopic = new PoiTopic();
		if (jsonObject.has("id")) {
			poiTopic.id = jsonObject.getLong("id");
		}
		
		if (jsonObject.has("title")) {
			poiTopic.title = jsonObject.getString("title");
		}
		
		if (jsonObject.has("type")) {
			// The number is read as a long and narrowed to int, so values beyond int range wrap.
			poiTopic.type = (int) jsonObject.getLong("type");
		}
		
		if (jsonObject.has("topicUrl")) {
			jsonObject.getString("topicUrl");
		}
		
		// The key has a lowercase u, unlike the field name, and is matched exactly.
		if (jsonObject.has("imageWapurl")) {
			poiTopic.imageWapUrl = jsonObject.getString("imageWapurl");
		} 
		
		return poiTopic;
	}

}
