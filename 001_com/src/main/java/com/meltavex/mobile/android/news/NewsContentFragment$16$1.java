/*
 * UI-thread success step for its friend callback: sets the item's apply state to true on the two
 * held buttons and passes no third button.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$16$1 implements Runnable {

	private NewsContentFragment$16 outer;

	NewsContentFragment$16$1(NewsContentFragment$16 newsContentFragment$16) {
		outer = newsContentFragment$16;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(true, outer.item,
				outer.button, outer.secondButton, null);
	}

}
