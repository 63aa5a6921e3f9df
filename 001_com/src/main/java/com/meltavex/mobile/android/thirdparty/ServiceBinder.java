package com.meltavex.mobile.android.thirdparty;

/**
 * 同进程绑定用的 binder: 调用方从它拿到 RenrenService
 */
class ServiceBinder extends ServiceInterface {
	private final RenrenService service;

	ServiceBinder(RenrenService service) {
		this.service = service;
	}

	@Override
	public RenrenService getService() {
		return service;
	}
}
