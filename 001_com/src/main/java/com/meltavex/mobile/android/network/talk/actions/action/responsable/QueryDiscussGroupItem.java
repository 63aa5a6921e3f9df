/*
 * Builds a "get" room-info IQ addressed to one discussion group on the room domain, e.g. "123"
 * becomes "123@" plus ROOM_DOMAIN. It asks for a transaction for the reply, and its reply handler
 * takes no action.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class QueryDiscussGroupItem extends BaseIqResponseActionHandler {
	
	
	public static Iq buildRequest(String discussId) {
		Iq iq =new Iq();
		iq.to = String.format("%s@%s", discussId, TalkNamespace.ROOM_DOMAIN);
		iq.type = "get";
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.ROOM_INFO_XMLNS;
		return iq;
	}
	
	@Override
	public boolean needTransaction() {
		return true;
	}

	@Override
	public void onProcessNode(Iq contentNode) {
		
	}
}
