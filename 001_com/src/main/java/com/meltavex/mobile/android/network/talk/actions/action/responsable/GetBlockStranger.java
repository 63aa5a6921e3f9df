/*
 * Asks the server whether messages from strangers are blocked, and passes the answer to the
 * subclass as a boolean.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public abstract class GetBlockStranger extends BaseIqResponseActionHandler {
	public static Iq createBlockStatusRequest() {
		Iq iq = new Iq();
		iq.type = "get";

		Query query = new Query();
		iq.query = query;
		query.xmlns = TalkNamespace.XMLNS_BLOCK_STRANGER;
		return iq;
	}

	@Override
	public void onProcessNode(Iq responseNode) {
		// Only the exact value "1" means blocked; any other value gives false.
		onBlockStatus(responseNode.query.blockValue.getValue().equals("1"));
	}

	public abstract void onBlockStatus(boolean isBlock);
}
