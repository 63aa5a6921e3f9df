package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for the state of news: status and the message keys it concerns.
 */
public class NewsStatus extends XMPPNode {

    @Xml("status")
    public String status;

    @Xml("type")
    public String type;

    @Xml("msgkeys")
    public MsgKeys msgKeys;


    public NewsStatus() {
        super("newsstatus");
    }
}
