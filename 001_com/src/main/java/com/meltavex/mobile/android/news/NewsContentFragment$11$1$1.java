/*
 * Background thread started by the birthday-list success path; it passes the captured millisecond
 * timestamp to the fragment's saveLastUpdateTime away from the UI thread that started it.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$11$1$1 extends Thread {

	private NewsContentFragment$11$1 outer;
	private long time;

	NewsContentFragment$11$1$1(NewsContentFragment$11$1 newsContentFragment$11$1, long time) {
		super();
		this.outer = newsContentFragment$11$1;
		this.time = time;
	}

	@Override
	public void run() {
		outer.outer.fragment.saveLastUpdateTime(time);
	}

}
