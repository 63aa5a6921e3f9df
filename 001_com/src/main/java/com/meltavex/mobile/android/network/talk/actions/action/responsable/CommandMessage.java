/*
 * Builds a "set" Iq that sends a command and its content from the current user to another user.
 * The content carries client information added by TalkManager. A matched response is accepted but
 * changes nothing locally.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

/**
 * 向指定用户发送命令请求, 内容附带客户端信息
 * 
 * @see TalkManager#getClientInfoInLine
 */
public class CommandMessage extends BaseIqResponseActionHandler {

	/**
	 * Both addresses append the user domain to a user id. The request holds one Item with an
	 * action node and a content node, and the Item sits under a Query in the command namespace.
	 */
	public static Iq createCommandRequest(String destUserId, String action, String content) {
		Iq iq = new Iq();
		iq.to = String.format("%s@" + TalkNamespace.USER_DOMAIN, destUserId);
		iq.from = String.format("%s@" + TalkNamespace.USER_DOMAIN, TalkManager.INSTANCE.getUserId());
		iq.type = "set";
		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_COMMAND;
		Item item = new Item();
		item.action = new XMPPNode("action");
		item.action.setValue(action);
		item.content = new XMPPNode("content");
		// The raw content is not sent as is; TalkManager.getClientInfoInLine wraps it first.
		item.content.setValue(TalkManager.getClientInfoInLine(content));
		query.items.add(item);
		return iq;
	}
	/**
	 * Empty on purpose: a command reply needs no local update.
	 */
	@Override
	public void onProcessNode(Iq responseNode) {

	}
}
