/*
 * Node whose element name is "pkinfo"; its question, answer and game_result children are kept as
 * generic nodes. Message carries it in pkinfo.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class LiveAnswerNode extends XMPPNode {

	public LiveAnswerNode() {
		super("pkinfo");
	}

	@Xml("question")
	public XMPPNode question;

	@Xml("answer")
	public XMPPNode answer;
	
	@Xml("game_result")
	public XMPPNode game_result;
}
