/*
 * First stage of sending an image from a file path. dbOperation creates an IMAGE history record
 * for the current chat. onDbOperationFinishInUI stores the path in data2 and the two extras in
 * data3 and data6, and adds the message to the chat list at once. It then queues
 * ChatContentFragment$52$1 to save the record and upload the file.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class ChatContentFragment$52 extends DBInUiRequest {
	final ChatContentFragment chatFragment;
	/**
	 * Read later by ChatContentFragment$52$1 to load the file bytes for upload.
	 */
	final String path;
	private String imageExtra3;
	private String imageExtra6;
	
	ChatContentFragment$52(ChatContentFragment fragment, Object dto,
			String path, String extra3, String extra6) {
		super(null);
		chatFragment = fragment;
		this.path = path;
		this.imageExtra3 = extra3;
		this.imageExtra6 = extra6;
	}

	@Override
	public Object dbOperation(Object arg) {
		return createImageHistory();
	}
	
	private MessageHistory createImageHistory() {
		return chatFragment.createMessageHistory(chatFragment.mUserId,
				"", MessageType.IMAGE, 0, chatFragment.messageSource);
	}

	/**
	 *  刚做完db操作，更新后信息
	 */
	@Override
	public void onDbOperationFinishInUI(Object arg,
			Object result) {
		sendImageMessage((MessageHistory) result);
	}

	/**
	 * db操作完成
	 *
	 * @param messageHistory
	 */
	private void sendImageMessage(MessageHistory messageHistory) {
		if (messageHistory == null) {
			return;
		}

		messageHistory.data2 = path;
		messageHistory.data3 = imageExtra3;
		messageHistory.data6 = imageExtra6;
		
		final ChatMessageModel model = new ChatMessageModel(messageHistory);
		// The message appears in the list before it is saved; the save and the upload happen in
		// the queued request.
		chatFragment.chatAdapter.addMessageToListView(model, true);
		// 此处存数据库
		DBEvent.sendDbRequest(new ChatContentFragment$52$1(this, null, model, messageHistory));
	}

}
