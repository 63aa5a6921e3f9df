package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a location: the address attribute, the text is the place name.
 */
public class Location extends XMPPNode {

    @Xml("address")
    public String address;

    @Xml("lat")
    public String lat;

    @Xml("lon")
    public String lon;


    public Location() {
        super("location");
    }
}
