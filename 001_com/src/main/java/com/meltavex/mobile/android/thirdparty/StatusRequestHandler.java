package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 发状态的应答: 成功时把新状态记进事件流的状态, 结果写回请求的 Intent, 交给回调
 */
class StatusRequestHandler implements INetResponse {
	private final Intent request;

	private final Context context;

	private final ResultCallback callback;

	StatusRequestHandler(Intent request, Context context, ResultCallback callback) {
		this.request = request;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		RenrenService.putResult(request, req, value);
		if (request.getBooleanExtra("result", false)) {
			String status = request.getStringExtra("status");
			RenrenService.statusText = status;
			RenrenService.updateStatus(context, status, System.currentTimeMillis());
		}
		RenrenService.sendResult(request, callback);
	}
}
