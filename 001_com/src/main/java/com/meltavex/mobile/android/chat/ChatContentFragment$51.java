/*
 * Builds and sends a secret-gift chat message in two stages of a DB request. dbOperation creates a
 * SECRET_GIFT history record for the current chat, and its result reaches onDbOperationFinishInUI.
 * That step copies the eight gift fields captured by the constructor onto the record, wraps it in
 * a ChatMessageModel and queues ChatContentFragment$51$1 with that model. Only single chats
 * produce a record; group chats get a toast and no message.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatContentFragment$51 extends DBInUiRequest {
	/**
	 * Fragment whose mUserId and messageSource pick the recipient and the chat type.
	 */
	final ChatContentFragment chatFragment;
	private String giftId;
	private String giftState;
	private String giftPostscript;
	private String giftImg;
	private String giftActurl;
	private String giftActurlForIos;private String giftName;
	private String giftLevel;
	
	ChatContentFragment$51(ChatContentFragment fragment,Object dto,
			String giftId, String giftState, 
			String giftPostscript,
			String giftImg, String giftActurl,
			String giftActurlForIos, String giftName, String giftLevel) {
		super(null);
		chatFragment = fragment;
		this.giftId = giftId;
		this.giftState = giftState;
		this.giftPostscript = giftPostscript;
		this.giftImg = giftImg;
		this.giftActurl = giftActurl;
		this.giftActurlForIos = giftActurlForIos;
		this.giftName = giftName;
		this.giftLevel = giftLevel;
	}

	@Override
	public Object dbOperation(Object arg) {
		return createSecretGiftHistory();
	}

	/**
	 *  刚做完db操作，更新后信息
	 */
	@Override
	public void onDbOperationFinishInUI(Object arg,
			Object result) {
		sendSecretGift((MessageHistory) result);
	}
	
	/**
	 * db操作
	 */
	private MessageHistory createSecretGiftHistory() {
		MessageHistory imageInfo = null;
		// Any source other than SINGLE leaves imageInfo null, including sources with no case here.
		switch (chatFragment.messageSource) {
		case SINGLE:
			imageInfo = chatFragment.createMessageHistory(chatFragment.mUserId,
					giftId, MessageType.SECRET_GIFT, 0,
					chatFragment.messageSource);
			break;
		case GROUP:
			// The toast says group chats cannot send private images yet; the null returned then
			// makes sendSecretGift stop at its null check.
			Methods.showToast("群聊暂时不支持发私密图片", false);
			break;
		}
		return imageInfo;
	}
	
	/**
	 * db操作完成
	 * 
	 * @param messageHistory
	 */
	private void sendSecretGift(MessageHistory messageHistory) {
		if (messageHistory == null) {
			return;
		}
		// giftId, already passed to createMessageHistory, is also written to recordId and data0.
		messageHistory.recordId = giftId;
		messageHistory.secretGiftState = giftState;
		messageHistory.secretGiftPostscript = giftPostscript;
		messageHistory.secretGiftImg = giftImg;
		messageHistory.secretGiftActurl = giftActurl;
		// The sender is the logged-in user from Variables.user_id and the receiver is the chat's
		// mUserId, both stored as strings.
		messageHistory.secretFromId = String.valueOf(Variables.user_id);
		messageHistory.secretToId = "" + chatFragment.mUserId;
		messageHistory.secretGiftActurlForIos = giftActurlForIos;
		messageHistory.secretGiftName = giftName;
		messageHistory.secretGiftLevel = giftLevel;
		messageHistory.data0 = giftId;
		// secretServiceState is set to 2 before the model is built, so the model wraps the fully
		// filled record.
		messageHistory.secretServiceState = 2;

		final ChatMessageModel model = new ChatMessageModel(messageHistory);
		DBEvent.sendDbRequest(new ChatContentFragment$51$1(this, model, model));
	}
}
