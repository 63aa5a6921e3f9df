package com.meltavex.mobile.android.ui.message;

import android.app.ProgressDialog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 站内信发送的应答：在界面线程关掉进度框；发送成功时提示并关闭写信页，失败时 Methods.noError 给出错误提示，页面留着可重发。
 */
class SendCallback implements INetResponse {
	private final MessageWrite write;
	private final ProgressDialog dialog;

	SendCallback(MessageWrite write, ProgressDialog dialog) {
		this.write = write;
		this.dialog = dialog;
	}

	@Override
	public void response(final INetRequest request, final JsonValue value, Throwable error) {
		write.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
					Methods.showToast("发送成功", false);
					write.finish();
				}
			}
		});
	}
}
