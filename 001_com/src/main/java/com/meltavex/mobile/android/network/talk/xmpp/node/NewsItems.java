/*
 * Wraps a "newsitems" node; its repeated item children go into newsItems, a list that starts empty
 * rather than null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class NewsItems extends XMPPNode {
    @Xml("item")
    public ArrayList<Item> newsItems = new ArrayList<Item>();

    public NewsItems() {
        super("newsitems");
    }
}
