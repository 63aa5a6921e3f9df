package com.meltavex.mobile.android.thirdparty;

import android.content.Context;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 取当前用户资料的应答: 用户的当前状态记进事件流的状态, 记下同步时间
 */
class SyncTask2 implements INetResponse {
	private final Context context;

	SyncTask2(Context context) {
		this.context = context;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		RenrenService.applyUserData(context, req, value);
	}
}
