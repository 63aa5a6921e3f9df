/*
 * Main-looper handler for a LorletecFeedsView. On message 0, if the activity has no window focus,
 * it removes pending 0 messages and clears the view's handler reference.
 */
package com.lorletec.feeds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FocusHandler extends Handler {
	private LorletecFeedsView view;

	FocusHandler(LorletecFeedsView view, Looper looper) {
		super(looper);
		this.view = view;

	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!this.view.activity.hasWindowFocus()) {
				view.handler.removeMessages(0);
				view.handler = null;
				break;
			}
		}
	}
}
