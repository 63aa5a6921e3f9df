/*
 * Reacts to someone being kicked from a room. The node arrives through onRecvNode and is cast to
 * Presence for handleKick, and the chat broadcast follows the inherited kick handling.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.network.talk.actions.action.SomeoneKickedAction;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

class RenrenApplication$3 extends SomeoneKickedAction {
	private RenrenApplication application;

	RenrenApplication$3(RenrenApplication app) {
	}

	@Override
	public final void handleKick(Presence presence) {
		super.handleKick(presence);
		RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
	}

	@Override
	public void onRecvNode(XMPPNode xmppnode) {
		handleKick((Presence)xmppnode);
		return;
	}
}
