/*
 * Queues a request node together with the ResponseActionHandler waiting for its reply. The
 * constructor links the handler back to this message, so the handler can reach the request node.
 * It also records when the message was created. Retry and status callbacks do nothing.
 */
package com.meltavex.mobile.android.network.talk;

import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

/**
 * xmpp包含resp的消息
 * 
 * @param <Req>
 * @param <Resp>
 */
public class ResponsableNodeMessage<Req extends XMPPNode, Resp extends XMPPNode>
		extends IMessage<Req> {

	final ResponseActionHandler<Req, Resp> kRespAction;
	final long kAddQueueTime;

	public ResponsableNodeMessage(Req req,
			ResponseActionHandler<Req, Resp> resp) {
		this(req, resp, false);
	}

	public ResponsableNodeMessage(Req req,
			ResponseActionHandler<Req, Resp> resp, boolean retrying) {
		super(req, EventType.ACTION, retrying);
		kRespAction = resp;
		// Must follow the super call: setMessage reads the request node back from this message.
		kRespAction.setMessage(this);
		// Wall-clock milliseconds at construction.
		kAddQueueTime = System.currentTimeMillis();
	}

	@Override
	public void onRetry(int maxCount) {
	}

	@Override
	public void onStatusChanged(int status) {
	}

	/**
	 * 获取返回包事件
	 */
	public final ResponseActionHandler<Req, Resp> getAction() {
		return kRespAction;
	}

	/**
	 * 获取加入队列的时间
	 */
	public final long getAddQueueTime() {
		return kAddQueueTime;
	}
}
