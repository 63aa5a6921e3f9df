/*
 * Reacts to being invited into a room by running the inherited invite handling first and then
 * broadcasting the shared chat intent.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.network.talk.actions.action.InvitedNewRoomAction;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

// 接受被邀进房间
class RenrenApplication$1 extends InvitedNewRoomAction {
	private RenrenApplication application;

	RenrenApplication$1(RenrenApplication app) {
	}

	@Override
	public final void handleInvite(Presence presence) {
		super.handleInvite(presence);
		// 被邀进入房间后发送广播
		RenrenApplication.getContext().sendBroadcast(RenrenApplication.chatSoftMessageIntent);
	}

	@Override
	public void onRecvNode(XMPPNode xmppnode) {
		// The cast assumes the received node is a Presence; any other node type throws
		// ClassCastException here.
		handleInvite((Presence)xmppnode);
		return;
	}
}
