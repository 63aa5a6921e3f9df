package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 上传照片的应答: 结果写回请求的 Intent (成功时不再带图片数据), 交给回调
 */
class UploadTask implements INetResponse {
	private final Intent request;

	private final ResultCallback callback;

	UploadTask(Intent request, ResultCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		request.removeExtra("imgData");
		RenrenService.putResult(request, req, value);
		RenrenService.sendResult(request, callback);
	}
}
