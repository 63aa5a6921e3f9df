/*
 * Network callback that reads the "giftList" array and passes each gift's visible flag to the
 * shared static giftShowManager by gift id. It changes no activity state of its own.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 刷新礼物列表
 */
class LiveRecorderActivity$10 implements INetResponse {
	
	LiveRecorderActivity$10(LiveRecorderActivity activity){
	}

	public void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject json = (JsonObject) response;
			if (LiveMethods.noError(request, json)) {
				JsonArray array = json.getJsonArray("giftList");
				// A missing or empty list does nothing, so gifts keep whatever visibility they
				// had.
				if (array != null && array.size() > 0) {
					int size = array.size();
					for (int i = 0; i < size; i++) {
						// Each element is cast to JsonObject, so entries are expected to be
						// objects.
						JsonObject obj = (JsonObject) array.get(i);
						int visible = (int) obj.getNum("visible");
						long id = obj.getNum("id");
						// The static manager can be null, in which case every entry is read but
						// none is applied.
						if(LiveRecorderActivity.giftShowManager!=null) {
							LiveRecorderActivity.giftShowManager.setGiftVisible(id, visible);
						}
					}
				}
			}
		}
	}

	private LiveRecorderActivity activity;

}
