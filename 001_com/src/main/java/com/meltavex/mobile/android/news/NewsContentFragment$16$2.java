/*
 * UI-thread step for a reply whose result is not 1: it resets the apply state to false on both
 * buttons and shows the request-failed text as a toast.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$16$2 implements Runnable {

	private NewsContentFragment$16 outer;

	NewsContentFragment$16$2(NewsContentFragment$16 newsContentFragment$16) {
		this.outer = newsContentFragment$16;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(false, outer.item,
				outer.button, outer.secondButton, null);
		Methods.showToast(outer.fragment.newsFragment.requestFailedText,
				false);

	}

}
