/*
 * Handles the member-list reply for the target group. It records the current members' ids in the
 * fragment so they can be dropped from the candidates, then starts the candidate load, which also
 * runs after an error so the screen still fills.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsInviteFrientsFragment$10 implements INetResponse {

    private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$10(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	public void response(INetRequest request, JsonValue response, Throwable throwable) {
		if (response instanceof JsonObject) {
			JsonObject jsonMemeber = (JsonObject) response;
			// count is read before the error check, and only a positive count leads to member_list
			// being read.
			int memberCount = (int) jsonMemeber.getNum("count");
			if (Methods.noError(request, jsonMemeber)) {
				if (memberCount > 0) {
					JsonArray members = jsonMemeber.getJsonArray("member_list");
					if (members != null) {
                        this.fragment.collectMemberIds(members);
					}
				}
                // Candidates load only after this reply so that removeExistingMembers already sees
                // the member ids.
                this.fragment.loadCandidates();
			} else {
                this.fragment.loadCandidates();
                // Loading starts before the error is posted, so the error view and toast appear
                // while the list request is already running.
                this.fragment.showError(jsonMemeber);
			}
		}
	}
}
