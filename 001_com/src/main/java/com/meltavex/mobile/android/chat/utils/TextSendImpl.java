/*
 * Passes the send lifecycle of a text message to its model as redraw codes: one each for start,
 * success and error.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatMessageModel;

/**
 * 发送文本消息的MessageSendCallBack实现
 */
public class TextSendImpl implements MessageSendCallBack {

	private ChatMessageModel messageModel = null;

	public TextSendImpl(ChatMessageModel messageModel) {
		this.messageModel = messageModel;
	}

	@Override
	public void onSendError(boolean errorCode) {
		messageModel.notifyRedraw(6,0);
	}

	/** 请求失败(网络或服务端)时标记发送失败 */
	public void onSendFailed() {
		// Failed requests share the error path, so they redraw exactly as onSendError does.
		onSendError(true);
	}

	@Override
	public void onSendStart() {
		messageModel.notifyRedraw(8,0);
	}

	@Override
	public void onSendSuccess() {
		messageModel.notifyRedraw(7,0);
	}

}
