/*
 * Node for the "flash_chat" element, holding values like FlashChatNode's as Strings. Its XML names
 * differ, though: it uses fromName and startTime, and it has no hasRedPacket.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class FlashChatNodeToTalk extends XMPPNode {

	public FlashChatNodeToTalk() {
		super("flash_chat");
	}

	@Xml("lastMsgId")
	public String lastMsgId;

	@Xml("msgId")
	public String msgId;
	
	@Xml("jointId")
	public String jointId;

	@Xml("duration")
	public String duration;

	@Xml("playUrl")
	public String playUrl;

	@Xml("gifUrl")
	public String gifUrl;

	@Xml("fromName")
	public String fromName;

	@Xml("fromUserId")
	public String fromUserId;

	@Xml("toId")
	public String toId;

	@Xml("startTime")
	public String startTime;

	@Xml("imType")
	public String msgType;
}
