package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for the ack element that confirms received (or read) messages.
 */
public class Ack extends XMPPNode {

    @Xml("to")
    public String to;

    @Xml("from")
    public String from;

    @Xml("type")
    public String type;

    @Xml("chat_type")
    public String chatType;

    @Xml("msgkey")
    public String msgkey;

    @Xml("ext_flag")
    public String extFlag;


    public Ack() {
        super("ack");
    }
}
