/*
 * Request host passed with each prefetch download started by ApngAnimManager$1; its isActive check
 * always answers true.
 */
package com.meltavex.mobile.android.view.apng;

import com.meltavex.newnet.IRequestHost;

class ApngAnimManager$1$2 implements IRequestHost {
	private ApngAnimManager$1 owner;

	ApngAnimManager$1$2(ApngAnimManager$1 task) {
		super();
	}

	@Override
	public final boolean isActive() {
		return true;
	}
}
