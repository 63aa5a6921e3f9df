/*
 * Node for the "secret_gift" element, with all values as Strings. Two names cross over: XML actUrl
 * fills giftUrlforIos, while androidBoxActUrl fills the field named actUrl.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Privategift extends XMPPNode {

	public Privategift() {
		super("secret_gift");
	}

	@Xml("giftName")
	public String giftName;
	@Xml("content")
	public String content;
	@Xml("picUrl")
	public String picUrl;
	@Xml("status")
	public String status;
	@Xml("postscript")
	public String postscript;
	@Xml("actUrl")
	public String giftUrlforIos;
	@Xml("recordId")
	public String recordId;
	
	@Xml("record_fromId")
	public String recordFromId;
	
	@Xml("record_toId")
	public String recordToId;
	@Xml("level")
	public String level;
	@Xml("androidBoxActUrl")
	public String actUrl;
}
