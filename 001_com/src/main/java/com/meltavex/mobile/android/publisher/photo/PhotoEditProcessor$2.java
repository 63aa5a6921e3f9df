/*
 * Rejection handler for the save pool: discards the oldest queued task and retries the rejected
 * one.
 */
package com.meltavex.mobile.android.publisher.photo;

import java.util.concurrent.ThreadPoolExecutor;

final class PhotoEditProcessor$2 extends ThreadPoolExecutor.DiscardOldestPolicy {
	@Override
	public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
		super.rejectedExecution(r, e);
		new StringBuilder("PhotoEditProcessor.executor rejectedExecution(), e:").append(e);
	}
}
