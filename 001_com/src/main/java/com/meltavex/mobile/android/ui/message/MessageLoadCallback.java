package com.meltavex.mobile.android.ui.message;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 站内信内容的应答：在界面线程关掉进度提示；成功时显示标题和回复，失败时 Methods.noError 给出错误提示。
 */
class MessageLoadCallback implements INetResponse {
	private final MessageContent content;

	MessageLoadCallback(MessageContent content) {
		this.content = content;
	}

	@Override
	public void response(final INetRequest request, final JsonObject value) {
		content.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MessageContent.hideProgress(content);
				if (value != null && Methods.noError(request, value)) {
					MessageContent.onMessageLoaded(content, value);
				}
			}
		});
	}
}
