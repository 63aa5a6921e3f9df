package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 按地址请求的应答: 结果(应答 JSON 放在 "data")写回请求的 Intent, 交给回调
 */
class UrlRequestTask implements INetResponse {
	private final Intent request;

	private final ResultCallback callback;

	UrlRequestTask(Intent request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		RenrenService.putResult(request, req, value);
		RenrenService.sendResult(request, callback);
	}
}
