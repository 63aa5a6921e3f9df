/*
 * Chat message carrying one invite, which reports status changes to its send action. After the
 * base class handles a status change, only codes 3 and 5 go on to the action's notifyFinished, and
 * every other code returns early.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.mobile.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;

class LbsInviteFrientsFragment$8$2 extends ChatResponsableMessage {
   
	private BaseSendAction action;

	LbsInviteFrientsFragment$8$2(  LbsInviteFrientsFragment$8 request,Message message, ResponseActionHandler responseActionHandler, BaseSendAction action) {
		super(message, responseActionHandler);
		this.action = action;

	}

	@Override
	public void onStatusChanged(int statusCode) {
		// The base handling runs for every code, including those that then return without
		// notifying the action.
		super.onStatusChanged(statusCode);
		if (statusCode != 3 && statusCode != 5) {
			return;
		}
		action.notifyFinished(true);
	}
}
