/*
 * Handles the response to the join request sent from the send button. On success, the code and the
 * full object go to a task posted on the application handler. Every other outcome only hides the
 * spinner.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupJoinReasonFragment$3 implements INetResponse {
	
	final LbsGroupJoinReasonFragment fragment;
	
	LbsGroupJoinReasonFragment$3(LbsGroupJoinReasonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void response(INetRequest req, JsonValue response,
			Throwable exception) {
		if (response instanceof JsonObject) {
			final JsonObject object = (JsonObject) response;
			if (Methods.noError(req, object)) {

				// The numeric code is cast to int before posting. Any value other than 1 leaves
				// the screen open after the toast.
				final int code = (int) object.getNum("code");
				RenrenApplication.getApplicationHandler().post(
						new LbsGroupJoinReasonFragment$3$1(this, object, code));
			} else {
				// A server error hides the spinner without a toast. A response that is not a
				// JsonObject also hides the spinner.
				fragment.hideProgressOnUi();
			}
		} else {
			fragment.hideProgressOnUi();
		}
	}

}
