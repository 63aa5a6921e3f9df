/*
 * Handles the response to the join-permission request. On success it shows the result string, on
 * an unregistered error it shows a fixed string, and on any other error it shows the server's
 * error_msg. Each text is set on the message view through runOnUiThread, so the view is only
 * touched on the UI thread.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupJoinReasonFragment$2 implements INetResponse {

	final LbsGroupJoinReasonFragment fragment;
	
	LbsGroupJoinReasonFragment$2 (LbsGroupJoinReasonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void response(INetRequest req, JsonValue response,
			Throwable exception) {
		// A response that is not a JsonObject, including null, is ignored and leaves the message
		// text as laid out.
		if (response instanceof JsonObject) {
			final JsonObject object = (JsonObject) response;
			if (Methods.noError(req, object)) {

				final String result = object
						.getString("result");
				object.getNum("max_number");
				object.getNum("available_number");

				
				fragment.runOnUiThread(new LbsGroupJoinReasonFragment$2$1(this, result));

			} else {
				if (Methods.isUnregisteredError(object)) {
					fragment.runOnUiThread(new LbsGroupJoinReasonFragment$2$2(this));

				} else {
					String errorMsg = object
							.getString("error_msg");
					fragment.runOnUiThread(new LbsGroupJoinReasonFragment$2$3(this, errorMsg));
				}
			}
		}
	}

}
