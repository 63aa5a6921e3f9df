/*
 * Turns the nearby-user reply into candidates when inviteType is 2. Each user_list entry goes
 * through parseNearbyFriend and is added even when it has no name. Unlike the group-member
 * callback, the UI runnable is posted for every reply, so an error or a non-object reply still
 * ends the refresh with an empty list.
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

class LbsInviteFrientsFragment$4 implements INetResponse {
   
    final LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$4(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	
	public void response(INetRequest request, final JsonValue response, Throwable throwable) {
		final List<FriendItem> friends = new ArrayList<FriendItem> ();
		if (response instanceof JsonObject) {
			JsonObject result = (JsonObject) response;
			if (Methods.noError(request, result)) {
				// Without a user_list key the list stays empty, and the UI step then shows the
				// empty view.
				if (result.containsKey("user_list")) {
					JsonArray userArray = result.getJsonArray("user_list");
					for (int i = 0; i < userArray.size(); i++) {
						JsonObject user = (JsonObject) userArray.get(i);
						FriendItem item = LbsInviteFrientsFragment.parseNearbyFriend(user);
						// parseNearbyFriend does not return null, so no check is needed before
						// adding.
						friends.add(item);
					}
				}
			}
		}

		this.fragment.runOnUiThread(new   LbsInviteFrientsFragment$4$1(this,friends));
	}
}
