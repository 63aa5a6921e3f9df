/*
 * Matches received XMPP nodes against the actions in ActionEvent.pendingActions. Each match posts
 * its own ACTION message to the event handler thread, so one node can start several actions. Each
 * message carries an (action, node) pair, and handling happens later on that thread rather than in
 * dispatchNodes.
 */
package com.meltavex.mobile.android.network.talk;

import android.os.Message;
import android.util.Pair;

import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

import java.util.List;

/**
 * 处理动作的分发功能
 * 
 */
public final class ActionDispatcher {
	/**
	 * 实例类型和动作的类型是否匹配
	 */
	@SuppressWarnings("unchecked")
	private static <U extends XMPPNode> boolean matchesAction(
			Action<U> action, XMPPNode instance) {
		// isInstance runs before the unchecked cast so the cast cannot fail. Any exception from
		// checkActionType is swallowed and counts as no match.
		boolean matches = false;
		try {
			Class<U> parserClass = action.getNodeClass();
			if (parserClass.isInstance(instance)) {
				U typeInstance = (U) instance;
				matches = action.checkActionType(typeInstance);
				if (matches) {
					return true;
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public static <NODE extends XMPPNode>
	void dispatchNodes(List<NODE> nodes) {
		for (NODE node : nodes) {
			// The inner loop visits every pending action for every node, so nodes are posted in
			// list order.
			for (Action<? extends XMPPNode> action : ActionEvent.pendingActions) {
				if (matchesAction(action, node)) {
					android.os.Message msg = EventHandlerThread
							.getMessage(EventType.ACTION);
					msg.arg1 = 6;
					msg.obj = new Pair<Action<? extends XMPPNode>, NODE>(
							action, node);
					msg.sendToTarget();
				}
			}
		}
	}
}
