/*
 * Node for the "invite_info" element; its six values, follow, from, head, level, name and type,
 * are kept as generic nodes. Message carries it in inviteInfo.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class PrivateChatNode extends XMPPNode {

	@Xml("follow")
	public XMPPNode follow;

	@Xml("from")
	public XMPPNode from;

	@Xml("head")
	public XMPPNode head;

	@Xml("level")
	public XMPPNode level;
	@Xml("name")
	public XMPPNode name;
	@Xml("type")
	public XMPPNode type;
	public PrivateChatNode() {
		super("invite_info");
	}
}
