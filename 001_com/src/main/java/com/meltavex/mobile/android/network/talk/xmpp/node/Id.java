package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for an id; its text is the id.
 */
public class Id extends XMPPNode {


    public Id() {
        super("id");
    }
}
