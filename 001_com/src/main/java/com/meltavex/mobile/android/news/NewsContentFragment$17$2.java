/*
 * UI-thread step for a reply whose result is not 1: it resets the apply state to false on both
 * buttons and shows the request-failed text as a toast.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$17$2 implements Runnable {

	private NewsContentFragment$17 outer;

	NewsContentFragment$17$2(NewsContentFragment$17 newsContentFragment$17) {
		this.outer = newsContentFragment$17;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(false, outer.item,
				outer.button, outer.secondButton, null);
		Methods.showToast(outer.fragment.newsFragment.requestFailedText,
				false);

	}

}
