/*
 * Node for the "flashchat" element; every value is kept as a generic XMPPNode under its @Xml name.
 * Several field names differ from their XML names: fromUserName fills fromName, fromTime fills
 * startTime and imType fills msgType. Message holds one of these in flashChatNode.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class FlashChatNode extends XMPPNode {

	public FlashChatNode() {
		super("flashchat");
	}
	
	@Xml("lastMsgId")
	public XMPPNode lastMsgId;

	
	@Xml("msgId")
	public XMPPNode msgId;
	
	@Xml("jointId")
	public XMPPNode jointId;
	
	@Xml("duration")
	public XMPPNode duration;

	@Xml("playUrl")
	public XMPPNode playUrl;

	@Xml("hasRedPacket")
	public XMPPNode hasRedPacket;
	@Xml("gifUrl")
	public XMPPNode gifUrl;
	
	@Xml("fromUserName")
	public XMPPNode fromName;
	
	@Xml("fromUserId")
	public XMPPNode fromUserId;
	
	@Xml("flashType")
	public XMPPNode flashType;
	
	@Xml("toId")
	public XMPPNode toId;
	
	@Xml("fromTime")
	public XMPPNode startTime;
	
	@Xml("imType")
	public XMPPNode msgType;
}
