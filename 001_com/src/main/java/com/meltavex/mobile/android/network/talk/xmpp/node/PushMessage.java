package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a pushed message: its type and content.
 */
public class PushMessage extends XMPPNode {

    @Xml("type")
    public String type;

    @Xml("content")
    public String content;


    public PushMessage() {
        super("pushmsg");
    }
}
