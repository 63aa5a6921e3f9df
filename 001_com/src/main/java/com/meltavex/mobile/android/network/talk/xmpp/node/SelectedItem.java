/*
 * Holds one entry tagged selected_item, whose only value is its title string.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class SelectedItem extends XMPPNode{
	public SelectedItem() {
		super("selected_item");
	}

	@Xml("title")
	public String title;
}
