/*
 * Reacts to a member quitting a room. The received node is handed to handleQuit as a Presence, and
 * the shared chat intent is broadcast after the inherited quit handling.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.network.talk.actions.action.SomeoneQuitRoomAction;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

class RenrenApplication$2 extends SomeoneQuitRoomAction {
	private RenrenApplication application;

	RenrenApplication$2(RenrenApplication app) {
	}

	@Override
	public final void handleQuit(Presence presence) {
		super.handleQuit(presence);
		RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
	}

	@Override
	public void onRecvNode(XMPPNode xmppnode) {
		// A node that is not a Presence fails here with ClassCastException.
		handleQuit((Presence)xmppnode);
		return;
	}
}
