package com.meltavex.mobile.android.network.talk.actions.action.message;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

/**
 * Waits for the server's answer to a chat message sent: the answer has the request's id and gives
 * the message its key. Success and failure are written to the message history.
 */
public abstract class BaseSendAction extends ResponseActionHandler<Message, Message> {

	public static final IGetLocalMsgInfo singleMsgInfo = new LocalMsgInfo(MessageSource.SINGLE);
	public static final IGetLocalMsgInfo groupMsgInfo = new LocalMsgInfo(MessageSource.GROUP);
	public static final IGetLocalMsgInfo singleLocalMsgInfo = singleMsgInfo;
	public static final IGetLocalMsgInfo groupLocalMsgInfo = groupMsgInfo;

	protected final MessageHistory mHistory;

	public BaseSendAction(MessageHistory history) {
		super(Message.class);
		mHistory = history;
	}

	@Override
	public boolean checkActionType(Message node) {
		Message request = getRequestNode();
		return request != null && request.id != null && request.id.equals(node.id)
				&& (!TextUtils.equals(request.type, node.type) || "error".equals(node.type));
	}

	/**
	 * The answer carries the key the server gave the message (and the key before it); when that
	 * one is the newest we had, the session's newest key moves on, else messages are missing and
	 * the list must be reloaded.
	 */
	@Override
	public void onProcessNode(Message node) {
		if (!TextUtils.isEmpty(node.msgkey)) {
			long msgKey = Long.parseLong(node.msgkey);
			mHistory.msgKey = msgKey;
			IGetLocalMsgInfo info = mHistory.source == MessageSource.GROUP ? groupMsgInfo : singleMsgInfo;
			long sessionId = Long.parseLong(mHistory.sessionId);
			long localMax = info.getMaxMsgId(sessionId);
			long last = TextUtils.isEmpty(node.lastMsgkey) ? localMax : Long.parseLong(node.lastMsgkey);
			if (last == localMax && msgKey > localMax) {
				info.setMaxMsgId(sessionId, msgKey);
			} else if (last > localMax) {
				onResendRequired();
			}
		}
		onSendSuccess();
	}

	@Override
	public void onRecvErrorNode(Message node) {
		notifyFinished(false);
	}

	public void onSendSuccess() {
		mHistory.status = MessageStatus.SEND_SUCCESS;
		mHistory.save();
		Session.updateSession(mHistory);
	}

	/**
	 * The send ended without success (error answer, failure or time-out).
	 */
	public void notifyFinished(boolean needUpdateList) {
		mHistory.status = MessageStatus.SEND_FAILED;
		mHistory.save();
		Session.updateSession(mHistory);
		if (needUpdateList) {
			onUpdate();
		}
	}

	public void onSendFailed(boolean needUpdateList) {
		notifyFinished(needUpdateList);
	}

	/**
	 * Messages before this one are missing locally: the chat must load them again.
	 */
	public void onResendRequired() {
		onUpdate();
	}

	/**
	 * Tells the chat screens the session changed.
	 */
	public void onUpdate() {
		if (TalkManager.INSTANCE.getContext() != null) {
			TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("com.meltavex.mobile.android.desktop.chat"));
		}
	}
}
