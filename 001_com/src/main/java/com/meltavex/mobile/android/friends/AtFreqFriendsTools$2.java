package com.meltavex.mobile.android.friends;

import android.content.Context;

import com.meltavex.mobile.android.dao.AtFreqFriendsDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 服务器返回的@常用好友(friend_list)替换本地@常用好友表
 */
final class AtFreqFriendsTools$2 implements INetResponse {
	private Context context;

	AtFreqFriendsTools$2(Context context) {
		this.context = context;
	}

	@Override
	public void response(INetRequest req, JsonValue obj) {
		if (!(obj instanceof JsonObject)) {
			return;
		}
		JsonObject json = (JsonObject) obj;
		if (!Methods.noError(req, json)) {
			return;
		}
		JsonArray array = json.getJsonArray("friend_list");
		if (array == null) {
			return;
		}
		try {
			AtFreqFriendsDAO dao = (AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.AT_FREQ_FRIENDS);
			dao.clearFriendsList(context);
			JsonObject[] items = new JsonObject[array.size()];
			array.copyInto(items);
			for (JsonObject item : items) {
				dao.insertFriends(context, item.getNum("user_id"), item.getString("head_url"), item.getString("user_name"));
			}
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
}
