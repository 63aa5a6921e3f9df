package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 状态请求的应答: 结果写回请求的 Intent, 交给回调
 */
class StatusRequestTask implements INetResponse {
	private final Intent request;

	private final ResultCallback callback;

	StatusRequestTask(Intent request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		RenrenService.putResult(request, req, value);
		RenrenService.sendResult(request, callback);
	}
}
