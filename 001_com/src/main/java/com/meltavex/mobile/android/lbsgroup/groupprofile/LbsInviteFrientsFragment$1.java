/*
 * Handles the group-info reply that onCreate requests when inviteMode is 3. On a JsonObject
 * without error it copies max_member_count and group_members_count into the fragment and picks a
 * capacity message from the difference. On a failed reply it shows a toast only for network
 * errors. A reply that is not a JsonObject is ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Invoked from onCreate of LbsInviteFrientsFragment
 */
class LbsInviteFrientsFragment$1 implements INetResponse {

    private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$1(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
		if (jsonValue instanceof JsonObject) {
			JsonObject response = (JsonObject) jsonValue;
			Methods.log(jsonValue.toJsonString());
			if (Methods.noError(iNetRequest, response)) {
				// getNum returns a long, so the int cast keeps only its low 32 bits.
				fragment.maxMemberCount = (int) response.getNum("max_member_count");
				fragment.groupMemberCount = (int) response.getNum("group_members_count");
				// Free places in the group, e.g. a maximum of 50 with 48 members gives 2; only
				// exactly 0 selects the _invalid string, and any other value, negative included,
				// selects the _zh format.
				int semMax = fragment.maxMemberCount - fragment.groupMemberCount;
				String maxMemberContent = "";
				if (semMax == 0) {
					maxMemberContent = fragment.getResources().getString(R.string.max_member_count_invite_people_invalid);
				} else {
					maxMemberContent = fragment.getResources().getString(R.string.max_member_count_invite_zh);
					String.format(maxMemberContent, semMax);
				}
			} else {
				if (Methods.isNetworkError(response)) {
					Methods.showToast(R.string.error, false);
				}
			}
		}
	}
}
