/*
 * UI-thread step for an error reply: it resets the apply state to false on all three buttons and
 * toasts the fixed accept error text rather than any server message.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$18$3 implements Runnable {

	private NewsContentFragment$18 outer;

	NewsContentFragment$18$3(NewsContentFragment$18 newsContentFragment$18) {
		this.outer = newsContentFragment$18;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(false,
				outer.item, outer.button, outer.secondButton, outer.thirdButton);
		Methods.showToast(
				outer.fragment.newsFragment.acceptErrorText, false);
	}

}
