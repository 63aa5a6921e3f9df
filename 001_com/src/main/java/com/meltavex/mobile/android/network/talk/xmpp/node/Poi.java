package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a place: its address, name and coordinates.
 */
public class Poi extends XMPPNode {

    @Xml("address")
    public Address addressNode;

    @Xml("name")
    public String name;

    @Xml("lat")
    public XMPPNode latitudeNode;

    @Xml("lon")
    public XMPPNode longitudeNode;


    public Poi() {
        super("poi");
    }
}
