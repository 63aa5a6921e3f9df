package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for the x extension element: error and info of a message or presence.
 */
public class X extends XMPPNode {

    @Xml("xmlns")
    public String xmlns;

    @Xml("error")
    public Error error;

    @Xml("info")
    public Info info;


    public X() {
        super("x");
    }
}
