/*
 * Passes the send lifecycle of a voice message to its model and to the adapter's view-update
 * runnable. While the model's state is not 2, start sets state 0 and registers the model with the
 * runnable. Success or error then set state 3 and unregister it, so the two calls stay paired.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

/**
 * 语音视频发送的回调实现。
 */
public class VoiceSendImpl implements MessageSendCallBack{
	
	private ChatMessageModel messageModel;
	private ChatListAdapter adapter;

	public VoiceSendImpl(ChatMessageModel messageModel, ChatListAdapter adapter) {
		this.messageModel = messageModel;
		this.adapter = adapter;
	}
	
	@Override
	public void onSendError(boolean errorCode) {
		messageModel.notifyRedraw(6,0);
		if(messageModel.mState != 2){
			messageModel.notifyStateChanged(3);
			if(adapter!=null){
				adapter.viewsUpdateRunnable.removeModel(messageModel);
			}
		}
	}

	@Override
	public void onSendStart() {
		if(messageModel.mState != 2){
			messageModel.notifyStateChanged(0);
			if(adapter!=null){
				adapter.viewsUpdateRunnable.addModel(messageModel);
			}
		}
	}

	@Override
	public void onSendSuccess() {
		messageModel.notifyRedraw(7,0);
		if(messageModel.mState != 2){
			messageModel.notifyStateChanged(3);
			if(adapter!=null){
				adapter.viewsUpdateRunnable.removeModel(messageModel);
			}
		}
	}
	
}
