package com.meltavex.mobile.android.ui.friends;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Turns a search result into a FriendItem: a user (type 0) or a public page (type 1).
 */
public class FriendParser {

	public FriendItem parseFriend(JsonObject json) {
		return parseFriend(json, true);
	}

	/**
	 * @param isUser true for a user result, false for a public page
	 */
	public FriendItem parseFriend(JsonObject json, boolean isUser) {
		if (isUser) {
			long userId = json.getNum("user_id", json.getNum("id", AppConfig.NO_VALUE));
			String name = json.getString("user_name", json.getString("name", ""));
			FriendItem item = new FriendItem(userId, userId, name, 0);
			item.setAvatarUrl(json.getString("head_url", ""));
			item.setGender(json.getString("gender"));
			item.setNickname(json.getString("network", json.getString("nickname", "")));
			item.setRemark(json.getString("remark", ""));
			item.setWhisperAllowed(json.getNum("is_friend", 0) == 1);
			item.setFollowerCount(json.getNum("share_friends_count", 0));
			return item;
		}
		long pageId = json.getNum("page_id", json.getNum("id", 0));
		String name = json.getString("page_name", json.getString("name", ""));
		FriendItem item = new FriendItem(pageId, pageId, name, 1);
		item.setAvatarUrl(json.getString("head_url", ""));
		item.setFollowerCount(json.getNum("fans_count", 0));
		item.setFollowed(json.getNum("is_fan", 0) == 1);
		item.setTypeName(json.getString("classification", json.getString("type_name", "")));
		return item;
	}
}
