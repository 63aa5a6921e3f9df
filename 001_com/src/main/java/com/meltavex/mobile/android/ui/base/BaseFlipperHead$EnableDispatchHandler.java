/*
 * Ends the touch-blocking window opened by BaseFlipperHead.dispatchTouchEvent: message 1000 clears
 * the head's mDispatching flag, and other messages are ignored.
 */
package com.meltavex.mobile.android.ui.base;

import android.os.Handler;
import android.os.Message;

class BaseFlipperHead$EnableDispatchHandler extends Handler {
	private BaseFlipperHead head;
	BaseFlipperHead$EnableDispatchHandler(BaseFlipperHead head) {
		super();
		this.head=head;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			this.head.mDispatching = false;
			break;
		default:
		}
	}
}
