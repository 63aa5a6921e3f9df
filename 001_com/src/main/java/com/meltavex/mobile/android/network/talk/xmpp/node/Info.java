package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for the info of a message or presence (a description text).
 */
public class Info extends XMPPNode {

    @Xml("description")
    public String description;

    @Xml("type")
    public String type;


    public Info() {
        super("info");
    }
}
