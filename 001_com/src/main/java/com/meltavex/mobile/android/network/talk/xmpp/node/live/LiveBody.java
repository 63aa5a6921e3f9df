/*
 * Models a livebody node holding a message type string and an optional sponsor node that stays
 * null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node.live;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class LiveBody extends XMPPNode {
	public LiveBody() {
		super("livebody");
	}

	/** 消息类型 */
	@Xml("type")
	public String type;

	@Xml("sponsor")
	public LiveSponsor sponsor = null;

}
