package com.meltavex.mobile.android.thirdparty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * RenrenFetchService 的后台同步: 命令 1 取最近的新鲜事, 命令 2 (flag 为 true 时) 刷新当前用户资料.
 * 在服务的工作线程 (looper) 上执行.
 */
class SyncHandler extends Handler {
	private final RenrenFetchService service;

	SyncHandler(RenrenFetchService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	/** 发一条命令: startId 是服务收到这次请求时的 id, flag 见各命令 */
	final void sendCommand(int command, int startId, boolean flag) {
		sendMessage(obtainMessage(command, startId, flag ? 1 : 0));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			RenrenService.fetchRecentItems(service);
			break;
		case 2:
			if (msg.arg2 == 1) {
				RenrenService.startSync(service);
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
