package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for an address; its text is the address.
 */
public class Address extends XMPPNode {


    public Address() {
        super("address");
    }
}
