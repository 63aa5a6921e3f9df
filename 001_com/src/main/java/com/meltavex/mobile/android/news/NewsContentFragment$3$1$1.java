/*
 * Thread that hands the given timestamp to the fragment's saveLastUpdateTime, so that call runs on
 * its own thread instead of the caller's.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$3$1$1 extends Thread {
	NewsContentFragment$3$1$1(final NewsContentFragment$3$1 task, long time) {
		super();
		this.owner = task;
		this.time = time;
	}

	private NewsContentFragment$3$1 owner;
	private long time;

	@Override
	public void run() {
		this.owner.owner.owner.saveLastUpdateTime(time);
	}
}
