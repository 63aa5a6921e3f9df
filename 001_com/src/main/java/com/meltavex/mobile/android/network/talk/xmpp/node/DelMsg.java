package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node naming the message to delete: the session id and the message key.
 */
public class DelMsg extends XMPPNode {

    @Xml("id")
    public String id;

    @Xml("msgkey")
    public String msgKey;


    public DelMsg() {
        super("delmsg");
    }
}
