package com.meltavex.mobile.android.sonyericsson;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Answer of the session refresh the receiver starts for a logged-in event stream user: a good
 * answer puts the new session keys in place.
 */
public class SwitchUserReceiverListener implements INetResponse {

	private final EventStreamReceiver receiver;

	public SwitchUserReceiverListener(EventStreamReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void response(INetRequest request, JsonObject object) {
		if (object != null && Methods.noError(request, object, false)) {
			ServiceClient.sessionKey = object.getString("session_key");
			ServiceClient.srtKey = object.getString("secret_key");
		} else {
			Methods.logInfo("EventStreamReceiver", "session refresh failed: "
					+ (object == null ? null : object.getString("error_msg")));
		}
	}
}
