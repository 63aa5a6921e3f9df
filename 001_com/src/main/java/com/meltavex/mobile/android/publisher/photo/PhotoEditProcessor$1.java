/*
 * Thread factory for the photo save pool; each thread runs one above normal priority.
 */
package com.meltavex.mobile.android.publisher.photo;

import java.util.concurrent.ThreadFactory;

final class PhotoEditProcessor$1 implements ThreadFactory {
	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.NORM_PRIORITY + 1);
		return thread;
	}
}
