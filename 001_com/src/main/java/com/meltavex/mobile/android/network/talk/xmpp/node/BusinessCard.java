package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a business card of a user or a group.
 */
public class BusinessCard extends XMPPNode {

    @Xml("userid")
    public String userid;

    @Xml("username")
    public String username;

    @Xml("headurl")
    public String headurl;

    @Xml("description")
    public String description;

    @Xml("type")
    public String type;

    @Xml("subtype")
    public String subtype;


    public BusinessCard() {
        super("businesscard");
    }
}
