package com.meltavex.mobile.android.sonyericsson;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Answer of a status sent from the event stream: when it was posted the events are refreshed so
 * the new status shows; an error shows the server's message.
 */
public class StatusUpdateCallback implements INetResponse {

	private final EventStreamReceiver receiver;
	private final Context context;
	private final Context appContext;

	public StatusUpdateCallback(EventStreamReceiver receiver, Context context, Context appContext) {
		this.receiver = receiver;
		this.context = context;
		this.appContext = appContext;
	}

	@Override
	public void response(INetRequest request, JsonObject object) {
		if (object != null && Methods.noError(request, object, false)) {
			EventStreamAccessor.initStatus(appContext);
			Methods.showToast(appContext.getString(com.meltavex.mobile.android.R.string.timescape_refreshing), false);
			Intent refresh = new Intent(context, EventStreamService.class);
			refresh.setAction("com.meltavex.mobile.android.intent.action.event_stream_refresh");
			context.startService(refresh);
		} else if (object != null) {
			Methods.showToast(object.getString("error_msg"), false);
		}
	}
}
