/*
 * Parses the member list of another group (inviteGroupId) into candidates when inviteType is 3.
 * Each member_list entry becomes a FriendItem through parseUserFriend, and nameless users come
 * back null and are skipped. The resulting list is empty after an error or a zero count, and it is
 * handed to the UI thread. A reply that is not a JsonObject posts nothing, so the progress bar
 * stays up.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class LbsInviteFrientsFragment$3 implements INetResponse {
    final LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$3(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	
	public void response(INetRequest request, JsonValue response, Throwable throwable) {
		final List<FriendItem> members = new ArrayList<FriendItem>();
		if (response instanceof JsonObject) {
			JsonObject jsonMemeber = (JsonObject) response;
			// count decides whether member_list is read at all; when count is positive,
			// member_list must be present because its size is read without a null check.
			int memberCount = (int) jsonMemeber.getNum("count");
			if (Methods.noError(request, jsonMemeber)) {
				if (memberCount > 0) {
					JsonArray memberArray = jsonMemeber.getJsonArray("member_list");
					for (int i = 0; i < memberArray.size(); i++) {
						// Every element is cast to JsonObject, so a non-object entry would throw
						// ClassCastException.
						JsonObject user = (JsonObject) memberArray.get(i);
						FriendItem item = LbsInviteFrientsFragment.parseUserFriend(user);
						if (item != null) {
							members.add(item);
						}
					}
				}
			}
			this.fragment.runOnUiThread(new   LbsInviteFrientsFragment$3$1(this,members));
		}
	}
}
