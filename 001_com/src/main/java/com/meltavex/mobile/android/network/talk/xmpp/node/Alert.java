package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for an alert attached to a message (a report result): code, text and message key.
 */
public class Alert extends XMPPNode {

    @Xml("code")
    public String code;

    @Xml("msgkey")
    public String msgkey;

    @Xml("richdesc")
    public String richdesc;

    @Xml("desc")
    public String desc;


    public Alert() {
        super("alert");
    }
}
