package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a stun server of a call: host and port.
 */
public class Stun extends XMPPNode {

    @Xml("host")
    public String host;

    @Xml("port")
    public String port;


    public Stun() {
        super("stun");
    }
}
