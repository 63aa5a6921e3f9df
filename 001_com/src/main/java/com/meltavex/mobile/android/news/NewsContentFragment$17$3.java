/*
 * UI-thread step for an error reply: it resets the apply state to false on both buttons and toasts
 * the error_msg text that the callback read from the reply.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.utils.Methods;

class NewsContentFragment$17$3 implements Runnable {

	private NewsContentFragment$17 outer;
	private String message;

	NewsContentFragment$17$3(NewsContentFragment$17 newsContentFragment$17,
			String message) {
		this.outer = newsContentFragment$17;
		this.message = message;
	}

	@Override
	public void run() {
		outer.fragment.setFriendApplyState(false, outer.item,
				outer.button, outer.secondButton, null);
		Methods.showToast(message, false);
	}

}
