/*
 * Wraps a node tagged selected_items as a list of SelectedItem children, created empty so a node
 * with no entries still yields a usable list.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class SelectedItems extends XMPPNode{
	public SelectedItems() {
		super("selected_items");
	}

	@Xml("selected_item")
	public ArrayList<SelectedItem> item = new ArrayList<SelectedItem>();
}
