/*
 * Handles Message nodes of type "live" by broadcasting a "live_link_request" intent. The intent
 * carries the live body's request type, the sender's name, the sender id without its first
 * character, and the sponsor's head URL and room id. A message without a live body sends nothing.
 */
package com.meltavex.mobile.android.talk;

import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

public class LiveLinkAction extends Action {
	private static String TAG = "LiveLinkAction";

	public LiveLinkAction() {
		super(Message.class);
	}

	@Override
	public boolean checkActionType(XMPPNode xmppNode) {

		return isLiveMessage((Message) xmppNode);
	}

	@Override
	public void onRecvNode(XMPPNode node) {
		Message message = (Message) node;
		showLiveLinkRequest(message);
	}

	private static boolean isLiveMessage(Message xmppNode) {
		return xmppNode.type.equals("live");
	}

	private static void showLiveLinkRequest(Message message) {
		new StringBuilder().append(message.toXMLString());
		if (message != null) {
			if (message.liveBody != null) {
				Intent i = new Intent("live_link_request");
				i.putExtra("requesttype", message.liveBody.type);
				i.putExtra("username", message.fname);
				// substring(1, length) drops the first character of fromId; for example, "u123"
				// becomes "123".
				i.putExtra("userid", message.fromId.substring(1,
						message.fromId.length()));
				i.putExtra("headurl", message.liveBody.sponsor.headUrl);
				i.putExtra("roomid", message.liveBody.sponsor.roomId);
				RenrenApplication.getContext().sendBroadcast(i);
			}
		}
	}
}
