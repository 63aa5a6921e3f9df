/*
 * Converts server news entries (JSON objects) into NewsItem objects and back again. parseNews
 * reads an id that may be a single number or an array of numbers, and flattens the user_id,
 * user_name and head_url arrays into comma-joined strings with parseJsonArrayToString. It copies
 * most optional fields only when their keys are present. createFrom splits those comma strings
 * back into arrays, so the two methods mirror each other. Every method is static and they share no
 * state.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewsFactory {

	public final String TAG = "NewsFactory";

	/**
	 * Returns the last element when "id" is an array, e.g. [5, 9, 12] gives 12, and returns 0 for
	 * an empty array. Otherwise "id" is cast to JsonNum and its value is parsed.
	 */
	public static long parseFriendRequestNewsId(JsonObject entry) {
		long nidValue = 0;
		JsonValue Id = entry.getJsonValue("id");
		if (Id instanceof JsonArray) {
			JsonArray array = (JsonArray) Id;
			int arrayLen = array.size();
			if (arrayLen > 0) {
				nidValue = Long.parseLong(array.get(arrayLen - 1).toString());
			}
		} else {
			nidValue = Long.parseLong(((JsonNum) Id).getValue());
		}
		return nidValue;
	}

	public static String parseUserId(JsonArray array) {
		return parseJsonArrayToString(array);
	}

	/**
	 * Appends each element's toString followed by a comma, then drops the final comma only when
	 * something was appended. For example [3, 7] gives "3,7", and an empty array gives "".
	 */
	public static String parseJsonArrayToString(JsonArray array) {
		StringBuffer userBuffer = new StringBuffer("");
		for (int i = 0; i < array.size(); i++) {
			userBuffer.append(array.get(i));
			userBuffer.append(",");
		}
		if (array.size() > 0) {
			userBuffer.deleteCharAt(userBuffer.length() - 1);
		}
		return userBuffer.toString();
	}

	/*
	 * 每个用户依次输出 redFlag(1) 与 zhuboFlag(6) 两项，以逗号分隔
	 */
	public static String parseJsonStarArrayToString(JsonArray array) {
		// Each element must be a JsonObject, and each one adds exactly two entries. For example
		// {redFlag 1, zhuboFlag 2} and {redFlag 0, zhuboFlag 6} give "1,0,0,6". Any value other
		// than 1 or 6 becomes "0".
		StringBuffer userBuffer = new StringBuffer("");

		for (int i = 0; i < array.size(); i++) {
			JsonObject userVipInfoObject = (JsonObject) array.get(i);

			if (userVipInfoObject.getNum("redFlag") == 1) {
				userBuffer.append("1");
				userBuffer.append(",");
			} else {
				userBuffer.append("0");
				userBuffer.append(",");
			}

			if (userVipInfoObject.getNum("zhuboFlag") == 6) {
				userBuffer.append("6");
				userBuffer.append(",");
			} else {
				userBuffer.append("0");
				userBuffer.append(",");
			}
		}
		if (array.size() > 0) {
			userBuffer.deleteCharAt(userBuffer.length() - 1);
		}
		return userBuffer.toString();
	}

	/**
	 * parseNews 的反向: 按服务器条目的格式(id/user_id/user_name/head_url 为数组)写出一条新鲜事,
	 * 供 newspush 广播的 "news_clear_data" 使用
	 */
	public static JsonObject createFrom(final NewsItem item) {
		// Prefers the comma list in item.ids and skips empty pieces, so the trailing comma left by
		// parseNews ("5,9,") yields [5, 9]. It falls back to the single id when ids is null or
		// empty.
		JsonObject entry = new JsonObject();
		JsonArray ids = new JsonArray();
		if (item.ids != null && item.ids.length() > 0) {
			for (String id : item.ids.split(",")) {
				if (id.length() > 0) {
					ids.add(Long.parseLong(id));
				}
			}
		} else {
			ids.add(item.id);
		}
		entry.put("id", ids);
		entry.put("type", item.type);
		JsonArray userIds = new JsonArray();
		// Empty pieces are skipped, so an empty userId produces an empty array. Names and head
		// URLs below have no such filter, so an empty string becomes one "" element.
		for (String uid : item.getUserIds().split(",")) {
			if (uid.length() > 0) {
				userIds.add(Long.parseLong(uid));
			}
		}
		entry.put("user_id", userIds);
		JsonArray userNames = new JsonArray();
		for (String name : item.getUserNames().split(",")) {
			userNames.add(name);
		}
		entry.put("user_name", userNames);
		JsonArray headUrls = new JsonArray();
		for (String url : item.getHeadUrls().split(",")) {
			headUrls.add(url);
		}
		entry.put("head_url", headUrls);
		entry.put("time", item.time);
		entry.put("source_id", item.sourceId);
		entry.put("owner_id", item.ownerId);
		// Only owner_name and title are left out when null; the other fields are written
		// unconditionally.
		if (item.ownerName != null) {
			entry.put("owner_name", item.ownerName);
		}
		if (item.title != null) {
			entry.put("title", item.title);
		}
		return entry;
	}

	public static NewsItem parseNewsItem(final JsonObject entry) {
		return parseNews(entry);
	}

	public static NewsItem parseNews(final JsonObject entry) {
		NewsItem newsItem = new NewsItem();
		StringBuilder idsString = new StringBuilder("");
		JsonValue Id = entry.getJsonValue("id");
		if (Id instanceof JsonArray) {
			JsonArray array = (JsonArray) Id;
			// The first array element becomes the id. Every element, each followed by a comma,
			// goes into ids, e.g. [5, 9] gives id 5 and ids "5,9,". Unlike parseJsonArrayToString,
			// this trailing comma is kept.
			newsItem.id = Long.parseLong(array.get(0).toString());

			for (int i = 0; i < array.size(); i++) {
				idsString.append(Long.parseLong(array.get(i).toString()) + ",");
			}
			newsItem.ids = idsString.toString();
		} else {
			newsItem.id = Long.parseLong(((JsonNum) Id).getValue());
			newsItem.ids = "" + newsItem.id;
		}
		newsItem.type = (int) entry.getNum("type");
		newsItem.userId = parseJsonArrayToString(entry.getJsonArray("user_id"));
		newsItem.userName = parseJsonArrayToString(entry
				.getJsonArray("user_name"));
		newsItem.headUrl = parseJsonArrayToString(entry
				.getJsonArray("head_url"));
		// When the key is absent, starStatus keeps NewsItem's default "0".
		if (entry.containsKey("userVipInfo")) {
			newsItem.starStatus = parseJsonStarArrayToString(entry
					.getJsonArray("userVipInfo"));
		}
		if (entry.containsKey("salesmanInfo")) {
			JsonObject salesmanObj = entry.getJsonObject("salesmanInfo");
			if (salesmanObj != null) {
				// Official type and logo stay at their defaults (0 and "") unless salesmanInfo
				// holds a non-null object.
				newsItem.officialType = (int) salesmanObj.getNum("type");
				newsItem.officialLogo = salesmanObj.getString("logoUrl");
			}
		}
		newsItem.time = entry.getNum("time");
		// Type 543 takes its source id from the string field photo_id and parses it; every other
		// type reads the numeric source_id.
		if (newsItem.type == 543) {
			newsItem.sourceId = Long.parseLong(entry.getString("photo_id"));
		} else {
			newsItem.sourceId = entry.getNum("source_id");
		}
		// The owner id is narrowed to int by the cast.
		newsItem.ownerId = (int) entry.getNum("owner_id");
		newsItem.ownerName = entry.getString("owner_name");

		// Types 300070 and 400158 read new_prefix instead of prefix. The same test is repeated
		// below to choose between new_sufix and sufix.
		if (newsItem.type == 300070
				|| newsItem.type == 400158) {
			newsItem.prefix = entry.getString("new_prefix");
		} else {
			newsItem.prefix = entry.getString("prefix");
		}

		newsItem.title = entry.getString("title");

		if (newsItem.type == 300070
				|| newsItem.type == 400158) {
			newsItem.sufix = entry.getString("new_sufix");
		} else {
			newsItem.sufix = entry.getString("sufix");
		}

		newsItem.brief = entry.getString("brief");
		newsItem.latest = (int) entry.getNum("latest");
		newsItem.userCount = (int) entry.getNum("user_count");

		// Wraps the news_source sub-object in a NewsSource and copies only the keys that are
		// present, so a missing thumb_url or comment_content stays null.
		if (entry.containsKey("news_source")) {
			JsonObject newsSourceObj = entry.getJsonObject("news_source");
			NewsSource source = new NewsSource();
			if (newsSourceObj.containsKey("thumb_url")) {
				source.setThumbUrl(newsSourceObj.getString("thumb_url"));
			}
			if (newsSourceObj.containsKey("comment_content")) {
				source.setCommentContent(newsSourceObj
						.getString("comment_content"));
			}
			newsItem.newsSource = source;
		}
		// Each of the remaining optional keys is copied only when present; otherwise the field
		// keeps its NewsItem default (null, 0 or "").
		if (entry.containsKey("source_type")) {
			newsItem.sourceType = entry.getString("source_type");
		}
		if (entry.containsKey("source_content")) {
			newsItem.sourceContent = entry.getString("source_content");
		}
		if (entry.containsKey("to_id")) {
			newsItem.toId = entry.getNum("to_id");
		}
		if (entry.containsKey("to_name")) {
			newsItem.toName = entry.getString("to_name");
		}
		if (entry.containsKey("group_id")) {
			newsItem.groupId = entry.getNum("group_id");
		}
		if (entry.containsKey("album_id")) {
			newsItem.albumId = entry.getNum("album_id");
		}
		if (entry.containsKey("floor")) {
			newsItem.floor = entry.getNum("floor");
		}
		if (entry.containsKey("share_id")) {
			newsItem.share_id = entry.getNum("share_id");
		}
		if (entry.containsKey("source_owner_id")) {
			newsItem.source_owner_id = entry.getNum("source_owner_id");
		}
		if (entry.containsKey("share_time")) {
			newsItem.share_time = entry.getNum("share_time");
		}
		if (entry.containsKey("share_name")) {
			newsItem.share_name = entry.getString("share_name");
		}
		if (entry.containsKey("share_img")) {
			newsItem.share_img = entry.getString("share_img");
		}
		if (entry.containsKey("reward_amount")) {
			newsItem.rewardAmount = entry.getString("reward_amount");
		}
		if (entry.containsKey("like_count")) {
			newsItem.likeCount = (int) entry.getNum("like_count");
		}
		if (entry.containsKey("gift_name")) {
			newsItem.gift_name = entry.getString("gift_name");
		}
		if (entry.containsKey("gift_count")) {
			newsItem.gift_count = entry.getString("gift_count");
		}
		return newsItem;
	}
}
