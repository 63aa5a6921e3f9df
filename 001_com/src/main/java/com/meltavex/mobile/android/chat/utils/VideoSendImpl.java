/*
 * Passes the send lifecycle of a video message to its model as redraws. Success and error each
 * redraw with 17 before the outcome code that text messages also use.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

/**
 * 语音视频发送的回调实现。
 *
 */
public class VideoSendImpl implements MessageSendCallBack{
	
	private ChatMessageModel messageModel = null;
	private ChatListAdapter adapter;

	public VideoSendImpl(ChatMessageModel messageModel, ChatListAdapter adapter) {
		this.messageModel = messageModel;
	}
	
	@Override
	public void onSendError(boolean errorCode) {
		messageModel.notifyRedraw(17,0);
		messageModel.notifyRedraw(6,0);
	}

	@Override
	public void onSendStart() {
		// Code 15 is sent only while data0 is empty; the common start code 8 follows in every
		// case.
		if(TextUtils.isEmpty(messageModel.getMessageHistory().data0)){
			//当前视频为等待上传状态
			messageModel.notifyRedraw(15,0);
		}
		messageModel.notifyRedraw(8,0);
	}

	@Override
	public void onSendSuccess() {
		messageModel.notifyRedraw(17,0);
		messageModel.notifyRedraw(7,0);
	}
	
}
