/*
 * UI-thread success step for the three-button accept callback: it sets the item's apply state to
 * true across all three buttons.
 */
package com.meltavex.mobile.android.news;

class NewsContentFragment$18$1 implements Runnable {

	private NewsContentFragment$18 outer;

	NewsContentFragment$18$1(NewsContentFragment$18 newsContentFragment$18) {
		outer = newsContentFragment$18;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(true, outer.item,
				outer.button, outer.secondButton, outer.thirdButton);
	}

}
