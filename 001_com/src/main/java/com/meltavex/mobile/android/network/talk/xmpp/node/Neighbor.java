package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a nearby-user notice.
 */
public class Neighbor extends XMPPNode {

    @Xml("type")
    public String type;

    @Xml("count")
    public String count;


    public Neighbor() {
        super("neighbor");
    }
}
