/*
 * Action for reply nodes. onRecvNode classifies each reply with the static error checkers. Error
 * replies go through onRecvErrorNode to onRecvError, and others through onProcessNode, then
 * onRecvSuccess. The request node comes from the message passed to setMessage, and
 * isDeleteActionAfterRecv always returns true.
 */
package com.meltavex.mobile.android.network.talk;

import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

/**
 * 对应于请求和应答类型的XMPP节点
 * 
 * @param <Req>
 *            请求的节点
 * @param <Resp>
 *            请求节点对应的应答节点
 * 
 */
public abstract class ResponseActionHandler<Req extends XMPPNode, Resp extends XMPPNode>
		extends Action<Resp> {

	private IMessage<Req> mMsg = null;
	private Req mReqNode;

	public ResponseActionHandler(Class<Resp> clz) {
		super(clz);
	}

	/**
	 * 检查应答节点是否是错误节点
	 */
	public boolean checkErrorNode(Resp node) {
		// Node classes other than Iq, Message and Presence, and any exception such as a missing
		// child element, yield false, so the node is processed as a success.
		try {
			if (node instanceof Iq) {
				return IQ_CHECK_ERROR_CODE.isErrorNode((Iq) node);
			} else if (node instanceof Message) {
				return MESSAGE_CHECK_ERROR_CODE.isErrorNode((Message) node);
			} else if (node instanceof Presence) {
				return PRESENCE_CHECK_ERROR_CODE.isErrorNode((Presence) node);
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public Req getRequestNode() {
		return mReqNode;
	}

	/**
	 * 是否执行后删除接收节点动作,参照该方法必须返回true
	 */
	public final boolean isDeleteActionAfterRecv() {
		// Final, so no subclass can keep a reply handler registered after its reply.
		return true;
	}

	/**
	 * 处理应答节点
	 */
	public abstract void onProcessNode(Resp node);

	/**
	 * The default forwards to onRecvError; override to handle the typed node instead.
	 */
	public void onRecvErrorNode(Resp node) {
		onRecvError(node);
	}

	/** 应答成功且onProcessNode处理完之后调用，子类覆盖 */
	public void onRecvSuccess(Resp node) {
	}

	/** 应答为错误节点时调用(onRecvErrorNode的默认实现)，子类覆盖 */
	public void onRecvError(XMPPNode node) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onRecvNode(Resp node) {
		// Exceptions from subclass callbacks are printed and swallowed; if onProcessNode throws,
		// onRecvSuccess is skipped.
		try {
			if (checkErrorNode(node)) {
				onRecvErrorNode(node);
			} else {
				onProcessNode(node);
				onRecvSuccess(node);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置事件
	 */
	public void setMessage(IMessage<Req> msg) {
		// Until this runs getRequestNode returns null; ResponsableNodeMessage calls it from its
		// constructor.
		mMsg = msg;
		mReqNode = mMsg.getNode();
	}

}
