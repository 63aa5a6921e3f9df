package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 定时更新的应答: 同 SyncTask2 记下用户的当前状态, 结果交给回调
 */
class ScheduledUpdateTask implements INetResponse {
	private final Context context;

	private final ResultCallback callback;

	ScheduledUpdateTask(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void response(INetRequest req, JsonValue value) {
		boolean ok = RenrenService.applyUserData(context, req, value);
		Intent result = new Intent();
		result.putExtra("result", ok);
		result.putExtra("status", RenrenService.statusText);
		RenrenService.sendResult(result, callback);
	}
}
