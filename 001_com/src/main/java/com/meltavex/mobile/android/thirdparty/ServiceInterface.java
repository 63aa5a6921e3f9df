package com.meltavex.mobile.android.thirdparty;

import android.os.Binder;

/**
 * RenrenService 绑定时交给调用方的 binder
 */
public abstract class ServiceInterface extends Binder {

	/** 提供请求的服务 */
	public abstract RenrenService getService();
}
