/*
 * Relays the three send callbacks of a business-card message to its model as redraw notifications,
 * each with its own code and a second argument of zero.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;

public class BusinessCardSendImpl implements MessageSendCallBack {
	private ChatMessageModel messageModel = null;

	public BusinessCardSendImpl(ChatMessageModel cm) {
		this.messageModel = cm;
	}

	@Override
	public void onSendError(boolean networkError) {
		messageModel.notifyRedraw(6, 0);
	}

	@Override
	public void onSendStart() {
		messageModel.notifyRedraw(8, 0);
	}

	@Override
	public void onSendSuccess() {
		messageModel.notifyRedraw(7, 0);
	}

}
