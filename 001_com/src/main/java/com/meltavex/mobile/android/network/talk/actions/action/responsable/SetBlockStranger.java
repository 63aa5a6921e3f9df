/*
 * Builds a "set" IQ that sends the block-strangers setting as the text of a blockvalue child; the
 * reply handler takes no action.
 */
package com.meltavex.mobile.android.network.talk.actions.action.responsable;

import com.meltavex.mobile.android.network.talk.actions.TalkNamespace;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;

public class SetBlockStranger extends BaseIqResponseActionHandler {

	/**
	 * The two values callers pass to createNode.
	 */
	public final static int UNBLOCL_STRANGER_VALUE = 0;
	public final static int BLOCK_STRANGER_VALUE = 1;

	@Override
	public void onProcessNode(Iq node) {

	}
	
	/**
	 * Any int is accepted and sent as its decimal text, e.g. 1 becomes "1".
	 */
	public static Iq createNode(int value) {
		Iq iq = new Iq();
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = TalkNamespace.BLOCK_STRANGER_XMLNS;
		iq.query.blockValue = new XMPPNode("blockvalue");
		iq.query.blockValue.setValue(String.valueOf(value));
		return iq;
	}
}
