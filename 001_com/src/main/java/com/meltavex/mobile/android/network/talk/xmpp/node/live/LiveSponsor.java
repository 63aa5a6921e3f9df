/*
 * Models the sponsor child of a livebody, whose three values are kept as plain strings, each null
 * until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node.live;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class LiveSponsor extends XMPPNode {
	public LiveSponsor() {
		super("sponsor");
	}

	/** 主播头像地址 */
	@Xml("headurl")
	public String headUrl;
	/** 主播名字 */
	@Xml("name")
	public String name;
	/** 直播间ID */
	@Xml("roomid")
	public String roomId;
}
