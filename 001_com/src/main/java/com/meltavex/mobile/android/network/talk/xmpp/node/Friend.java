package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a friend notice.
 */
public class Friend extends XMPPNode {

    @Xml("type")
    public String type;

    @Xml("count")
    public String count;


    public Friend() {
        super("friend");
    }
}
