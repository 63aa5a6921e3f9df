/*
 * Builds a HotShareItem from one share JSON object, storing each key through a setter whose name
 * often differs from it, such as "source_id" into updateTime and "title" into content.
 * HotShareEvent's getters and listeners rely on this mapping, so changing a key here changes what
 * they read.
 */
package com.meltavex.mobile.android.hotshare;

import com.meltavex.mobile.utils.json.JsonObject;

public class HotShareFactory {

	private String tag;

	public static HotShareItem parse(JsonObject jo) {
		HotShareItem item = new HotShareItem();
		item.setContent(jo.getString("title"));
		item.setType((int) jo.getLong("type"));
		item.setTitle(jo.getString("source_owner_name"));
		item.setThumb(jo.getString("description"));
		item.setUrl(jo.getString("photo"));
		item.setCount((int)jo.getLong("share_count"));
		item.setUpdateTime(jo.getLong("source_id"));
		item.setCreateTime(jo.getLong("id"));
		item.setAuthor(jo.getString("url"));
		// The int cast keeps the low 32 bits, so a source_owner_id of 4294967297 is stored as 1.
		item.setLevel((int)jo.getLong("source_owner_id"));
		item.setState((int)jo.getLong("count"));
		item.setExpireTime(jo.getLong("time"));
		item.setStatus((int)jo.getLong("video_support"));
		item.setOrder((int)jo.getLong("comment_count"));
		item.setExtra(jo.getString("video_url"));
		item.setDuration(jo.getLong("share_id"));
		item.setName(jo.getString("photo_main"));
		// The head image URL comes from the nested "user_urls" object, not from the top level.
		JsonObject picUrl = jo.getJsonObject("user_urls");
		item.setPhoto(picUrl.getString("tiny_url"));
		return item;
	}

}
