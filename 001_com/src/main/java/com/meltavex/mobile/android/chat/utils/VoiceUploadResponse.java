/*
 * Handles a voice upload response in one of two modes, chosen by the constructor used. The
 * callback-plus-model form stores the returned urls on the message history and sends the message,
 * or marks it failed and reports the error on the application handler. The
 * handler-plus-upload-callback form only forwards start, success and failure to that callback on
 * the given handler.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.utils.T;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 发送语音后返回的json消息解析
 */
public class VoiceUploadResponse extends INetResponseAdapter{
	public MessageSendCallBack callBack = null;
	public ChatMessageModel messageModel;
	/** 旧的语音上传：结果交给 uploadCallBack，在 handler 的线程上回调 */
	private ChatVoiceUploadCallBack uploadCallBack;
	private Handler uploadHandler;
	public VoiceUploadResponse(MessageSendCallBack callBack,ChatMessageModel messageModel) {
		this.callBack = callBack;
		this.messageModel = messageModel;
	}
	/**
	 * In this mode messageModel stays null, so onSuccess and onError must return before touching
	 * it; the uploadCallBack check does that.
	 */
	public VoiceUploadResponse(Handler handler, ChatVoiceUploadCallBack uploadCallBack) {
		this.uploadHandler = handler;
		this.uploadCallBack = uploadCallBack;
		// Start is posted from the constructor, so it is queued ahead of any outcome this object
		// posts later.
		handler.post(uploadCallBack::onUploadStart);
	}
	@Override
	public final void onSuccess(INetRequest subRequest, JsonObject response) {
		if (uploadCallBack != null) {
			uploadHandler.post(uploadCallBack::onUploadSuccess);
			return;
		}
		final String data0 = response.getString("url");
		final String data3 = response.getString("mp3url");
		new StringBuilder("URL----").append(data0);
		new StringBuilder("mp3URL----").append(data3);
		MessageHistory messageHistory = messageModel.getMessageHistory();
		messageHistory.data0 = data0;
		messageHistory.data3 = data3;
		// The plain url goes to data0 and the mp3 url to data3; the history is saved before
		// sendNodeMessage runs.
		messageModel.setMessageHistory(messageHistory);
		messageHistory.save();
		messageModel.sendNodeMessage();
	}
	@Override
	public final void onError(JsonObject response) { 
		if (uploadCallBack != null) {
			uploadHandler.post(uploadCallBack::onUploadFailed);
			return;
		}
		new StringBuilder("Response is error").append(response.toString());
		MessageHistory messageHistory = messageModel.getMessageHistory();
		messageHistory.status = MessageStatus.SEND_FAILED;
		T.logFormat("UI: sendFailed CausedBy MCS:" +
				"type=%s,status=%s,data(%s, %s), msgkey=%d, localid=%s",
				messageHistory.type, messageHistory.status,
				messageHistory.data0, messageHistory.data1,
				messageHistory.msgKey, messageHistory.localId);
		messageHistory.save();
		RenrenApplication.getApplicationHandler().post(new VoiceUploadResponse$1(this));
	}
}
