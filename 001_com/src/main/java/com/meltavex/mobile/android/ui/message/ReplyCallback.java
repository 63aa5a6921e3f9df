package com.meltavex.mobile.android.ui.message;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 回复编辑框的钩子：写好的回复(msg.obj)作为这封站内信的回复发给对方，成功后重新加载回复列表。
 */
class ReplyCallback extends Handler {
	private final MessageContent content;

	ReplyCallback(MessageContent content) {
		this.content = content;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof CharSequence)) {
			return;
		}
		String text = msg.obj.toString();
		if (text.trim().length() == 0) {
			return;
		}
		ServiceClient.sendMessage(content.getUid(), content.getSourceId(), text, content.desc,
				new INetResponse() {
					@Override
					public void response(final INetRequest request, final JsonObject value) {
						content.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (value != null && Methods.noError(request, value)) {
									Methods.showToast("回复成功", false);
									content.reloadComments(true);
								}
							}
						});
					}
				});
	}
}
