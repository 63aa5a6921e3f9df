/*
 * UI-thread step for a reply whose result is not 1: it resets the apply state to false on all
 * three buttons and toasts the accept error text.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$18$2 implements Runnable {

	private NewsContentFragment$18 outer;

	NewsContentFragment$18$2(NewsContentFragment$18 newsContentFragment$18) {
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
