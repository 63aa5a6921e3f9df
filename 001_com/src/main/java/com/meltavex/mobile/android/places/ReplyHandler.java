package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Told by the reply editor of CheckInComment: message 0 carries the typed text, which is sent
 * as a reply to the check-in (after the "name: " prefix of a reply to a user).
 */
class ReplyHandler extends Handler {
	private final CheckInComment comment;

	ReplyHandler(CheckInComment comment) {
		this.comment = comment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0 || !(msg.obj instanceof String)) {
			return;
		}
		String content = comment.replyPrefix + msg.obj;
		INetResponse response = new INetResponse() {
			public void response(final INetRequest request, final JsonObject value) {
				comment.runOnUiThread(new Runnable() {
					public void run() {
						CheckInComment.hideSendProgress(comment);
						if (value == null) {
							Methods.showToastByNetworkError();
						} else if (Methods.noError(request, value, true)) {
							boolean sent = value.getNum("result") == 1;
							Methods.showToast(sent ? "回复已发送" : "回复未发送", false);
							comment.refresh(false);
						}
					}
				});
			}
		};
		ServiceProvider.replyCheckIn(comment.getOwnerId(), comment.getSourceId(), 0, content, response, false);
	}
}
