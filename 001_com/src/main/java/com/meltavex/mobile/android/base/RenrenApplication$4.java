/*
 * Reacts to room information updates by casting each received node to Presence and letting the
 * inherited handleRoomInfo process it, then broadcasting the shared chat intent.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.network.talk.actions.action.NotifyRoomInfoAction;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

class RenrenApplication$4 extends NotifyRoomInfoAction {
	private RenrenApplication application;

	RenrenApplication$4(RenrenApplication app) {
	}

	@Override
	public final void handleRoomInfo(Presence presence) {
		// Super runs first, so the broadcast goes out only after the room info has been handled.
		super.handleRoomInfo(presence);
		RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
	}

	@Override
	public void onRecvNode(XMPPNode xmppnode) {
		handleRoomInfo((Presence)xmppnode);
		return;
	}
}
