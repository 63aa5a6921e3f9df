/*
 * UI-thread success step for its friend callback: sets the item's apply state to true on the two
 * held buttons and passes no third button.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$17$1 implements Runnable {

	private NewsContentFragment$17 outer;

	NewsContentFragment$17$1(NewsContentFragment$17 newsContentFragment$17) {
		outer = newsContentFragment$17;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(true, outer.item,
				outer.button, outer.secondButton, null);
	}

}
