/*
 * Second stage of sending an image: it saves the model's history record, then uploads the picture
 * file. dbOperation saves the record and returns the model. onDbOperationFinish then attaches an
 * ImageSendImpl as the model's send callback and passes it, inside an ImageUploadResponse, to
 * ServiceProvider.uploadPhoto4Chat.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.ImageSendImpl;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$52$1 extends DBRequest {
	private ChatMessageModel model;
	private MessageHistory history;
	/**
	 * Outer request; its path field names the image file that is read for upload.
	 */
	private ChatContentFragment$52 owner;

	ChatContentFragment$52$1(
			ChatContentFragment$52 chatContentFragment$52, 
			Object dto,
			ChatMessageModel chatMessageModel, 
			MessageHistory messageHistory) {
		super(null);
		this.owner = chatContentFragment$52;
		this.model = chatMessageModel;
		this.history = messageHistory;
	}

	@Override
	public Object dbOperation(Object arg) {
		// onDbOperationFinish casts result to ChatMessageModel, so this must keep returning
		// the model.
		saveMessageModel();
		return model;
	}

	@Override
	public void onDbOperationFinish(Object arg, Object result) {
		uploadImage((ChatMessageModel) result);
	}

	private ChatMessageModel saveMessageModel() {
		model.getMessageHistory().save();
		return model;
	}

	/**
	 * 上传图片
	 * 
	 * @param model
	 */
	private void uploadImage(ChatMessageModel model) {
		ImageSendImpl messagSendCallBack = new ImageSendImpl(
				model);
		model.setMessagSendCallBack(messagSendCallBack);
		ImageUploadResponse response = new ImageUploadResponse(messagSendCallBack,
				model);
		// Boolean.parseBoolean returns true only for "true" in any case. So data4 "true" sends
		// data5 with the upload, while data4 null or "false" gives false and a null fifth
		// argument.
		ServiceProvider
				.uploadPhoto4Chat(
						response,
						Methods.readFileBytes(owner.path), "",
						Boolean.parseBoolean(history.data4),
						Boolean.parseBoolean(history.data4) ? history.data5
								: null);
	}
}
