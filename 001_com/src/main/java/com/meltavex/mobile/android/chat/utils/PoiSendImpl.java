/*
 * Turns the send events of one message into redraw codes on its model: 8 on start, 7 on success
 * and 6 on error, ignoring serverError.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;

public class PoiSendImpl implements MessageSendCallBack {
	private ChatMessageModel message = null;

	public PoiSendImpl(ChatMessageModel message) {
		this.message = message;
	}

	@Override
	public void onSendError(boolean serverError) {
		message.notifyRedraw(6, 0);
	}

	@Override
	public void onSendStart() {
		message.notifyRedraw(8, 0);
	}

	@Override
	public void onSendSuccess() {
		message.notifyRedraw(7, 0);
	}

}
