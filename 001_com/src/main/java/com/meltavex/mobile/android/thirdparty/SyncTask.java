package com.meltavex.mobile.android.thirdparty;

import java.util.TimerTask;

/**
 * 定时同步: 每次到点让 RenrenFetchService 取一次最近的新鲜事
 */
class SyncTask extends TimerTask {
	private final RenrenFetchService service;

	SyncTask(RenrenFetchService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Integer startId = service.lastStartId;
		service.syncHandler.sendCommand(1, startId == null ? 0 : startId.intValue(), true);
	}
}
