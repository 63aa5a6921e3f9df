/*
 * Wraps an outgoing XMPP node so it can travel as an Android handler message. setNode finalizes
 * the node and caches its XML. send, sendDelayed and sendWithStatus post the object itself, with a
 * status code, to EventHandlerThread's handler under this message's EventType. Retry counting
 * lives here, while subclasses receive the onRetry and onStatusChanged callbacks.
 */
package com.meltavex.mobile.android.network.talk.eventhandler;

import android.os.Message;

import com.meltavex.mobile.android.network.talk.utils.TLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public abstract class IMessage<NODE extends XMPPNode> {

	private final EventType kType;
	private String mContent;
	private NODE mNode;
	private int mRetryCount = 0;
	private final boolean mNeedRetry;

	public IMessage(NODE node, EventType type) {
		this(node, type, false);
	}

	/*
	 * 构造函数 needRetry 是否需要重试，true:网络断开、发送失败或发送超时时，会重发， false:网络断开、发送失败或发送超时时，会报错
	 */
	public IMessage(NODE node, EventType type, boolean needRetry) {
		mNeedRetry = needRetry;
		kType = type;
		setNode(node);
	}

	public final String getContent() {
		return mContent;
	}

	public final NODE getNode() {
		return mNode;
	}

	public final boolean needRetry() {
		return mNeedRetry;
	}

	public abstract void onRetry(int reTryCount);

	public abstract void onStatusChanged(int status);

	/**
	 * The counter is incremented before the callback, so the first retry reports 1.
	 */
	public final void retry() {
		mRetryCount++;
		onRetry(mRetryCount);
	}

	public final void send() {
		TLog.save("send:|"+mNode.toXMLString());
		// 2: 发送中
		sendWithStatus(2, 0);
	}
	
	public final void sendDelayed(int delay) {
		sendWithStatus(2,delay);
	}

	public void sendWithStatus(int status) {
		sendWithStatus(status, 0);
	}
	
	public final void sendWithStatus(int status, int delay) {
		Message msg = EventHandlerThread.getMessage(kType);
		msg.obj = this;
		msg.arg1 = status;
		EventHandlerThread.INSTANCE.mHandler.sendMessageDelayed(msg, delay);
	}

	/**
	 * mContent is a snapshot taken after finishSetValues, so later changes to the node appear only
	 * if setNode is called again. A null node throws here.
	 */
	public final void setNode(NODE node) {
		mNode = node;
		mNode.finishSetValues();
		mContent = node.toXMLString();
	}

	public final void setStatus(int status) {
		onStatusChanged(status);
	}
}
