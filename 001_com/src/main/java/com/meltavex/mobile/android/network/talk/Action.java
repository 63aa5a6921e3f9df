/*
 * Base for handlers of received XMPP nodes of one node class. ActionDispatcher tests a node with
 * getNodeClass and then checkActionType. The event thread later calls handleXMPPNode, which casts
 * and runs onRecvNode. Static checkers classify Iq, Message and Presence nodes as errors.
 */
package com.meltavex.mobile.android.network.talk;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

/**
 * 要处理的动作
 * 
 * @param <T>
 *            表示处理的泛型
 */
public abstract class Action<T extends XMPPNode> {

	/**
	 * Used both for the instance test during dispatch and for the cast in handleXMPPNode.
	 */
	protected Class<T> mClazz;

	public Action(Class<T> clz) {
		mClazz = clz;
	}

	/**
	 * 判断动作类型，必须在onRecvNode方法执行前执行
	 */
	public abstract boolean checkActionType(T node);

	/**
	 * 返回动作要处理的节点类型
	 */
	public final Class<T> getNodeClass() {
		return mClazz;
	}

	/**
	 * 是否执行后删除接收节点动作
	 */
	public boolean isDeleteActionAfterRecv() {
		return false;
	}

	/**
	 * 设置该Action是否需要处理事务
	 */
	public boolean needTransaction() {
		return false;
	}

	/**
	 * 接收到节点执行的逻辑动作
	 */
	public abstract void onRecvNode(T node);

	/**
	 * Class.cast throws ClassCastException for a node of another class; the dispatcher only pairs
	 * nodes that passed isInstance.
	 */
	public final void handleXMPPNode(XMPPNode node) {
		T typeNode = mClazz.cast(node);
		onRecvNode(typeNode);
	}

	/**
	 * 检查节点是否是错误节点
	 */
	public static interface ICheckErrorCode<T extends XMPPNode> {

		public boolean isErrorNode(T n);
	}

	/**
	 * A node is an error only when its type is "error" and its error element is non-null.
	 */
	public static final ICheckErrorCode<Iq> IQ_CHECK_ERROR_CODE = new ICheckErrorCode<Iq>() {
		@Override
		public boolean isErrorNode(Iq n) {
			return "error".equals(n.type) && n.query.error != null;
		}
	};

	public static final ICheckErrorCode<Message> MESSAGE_CHECK_ERROR_CODE = new ICheckErrorCode<Message>() {
		@Override
		public boolean isErrorNode(Message n) {
			return "error".equals(n.type) && n.x.error != null;
		}
	};

	public static final ICheckErrorCode<Presence> PRESENCE_CHECK_ERROR_CODE = new ICheckErrorCode<Presence>() {
		@Override
		public boolean isErrorNode(Presence n) {
			return "error".equals(n.type) && n.x.error != null;
		}
	};

}
