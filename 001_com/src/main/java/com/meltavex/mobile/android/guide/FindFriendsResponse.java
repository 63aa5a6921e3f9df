package com.meltavex.mobile.android.guide;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 引导页请求的回复: 关掉进度框, 有 url 时在 WebView 里打开, 否则显示错误信息
 */
class FindFriendsResponse implements INetResponse {
	private final FindFriendsActivity activity;

	FindFriendsResponse(FindFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void response(INetRequest request, final JsonObject obj) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				if (obj != null && Methods.noError(obj) && obj.containsKey("url")) {
					activity.webView.loadUrl(obj.getString("url"));
				} else {
					String msg = obj == null ? null : obj.getString("error_msg");
					activity.showMessage(msg == null || msg.length() == 0 ? "网络不给力，请稍后再试" : msg);
				}
			}
		});
	}
}
