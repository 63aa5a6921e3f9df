/*
 * Background thread that passes the news pull timestamp from the success path to
 * saveLastUpdateTime, away from the thread that started it.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$2$1 extends Thread {

	private NewsContentFragment$2 outer;
	private long time;

	NewsContentFragment$2$1(NewsContentFragment$2 newsContentFragment$2, long time) {
		super();
		this.outer = newsContentFragment$2;
		this.time = time;
	}

	@Override
	public void run() {
		outer.fragment.saveLastUpdateTime(time);
	}

}
