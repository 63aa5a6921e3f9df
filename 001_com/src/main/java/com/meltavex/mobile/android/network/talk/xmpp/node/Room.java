package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a room in a presence or query: id and name.
 */
public class Room extends XMPPNode {

    @Xml("id")
    public String id;

    @Xml("name")
    public String name;


    public Room() {
        super("room");
    }
}
