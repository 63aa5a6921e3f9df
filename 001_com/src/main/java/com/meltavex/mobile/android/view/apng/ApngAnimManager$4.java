/*
 * Request host passed with each queued download; isActive always returns true.
 */
package com.meltavex.mobile.android.view.apng;

import com.meltavex.newnet.IRequestHost;

class ApngAnimManager$4 implements IRequestHost {
	private ApngAnimManager manager;

	ApngAnimManager$4(ApngAnimManager apngAnimManager) {
		super();
	}

	@Override
	public final boolean isActive() {
		return true;
	}
}
