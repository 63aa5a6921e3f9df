/*
 * Node for the "msgkeys" element, with its detail, text and detail_for_phone children kept as
 * generic nodes.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class MsgKeys extends XMPPNode
{
	public MsgKeys()
	{
		super("msgkeys");
	}

	@Xml("detail")
	public XMPPNode detail;

	@Xml("text")
	public XMPPNode text;

	@Xml("detail_for_phone")
	public XMPPNode detailForPhone;
}
