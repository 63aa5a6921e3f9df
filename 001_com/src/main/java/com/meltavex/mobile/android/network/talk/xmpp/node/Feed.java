package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a feed notification: its type, subtype and whether it is from a followed user.
 */
public class Feed extends XMPPNode {

    @Xml("type")
    public String type;

    @Xml("subtype")
    public String subtype;

    @Xml("isfocus")
    public String isFocus;


    public Feed() {
        super("feed");
    }
}
