package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for an album shared into a group: id, title and its photos.
 */
public class Album extends XMPPNode {

    @Xml("id")
    public String id;

    @Xml("title")
    public String title;

    @Xml("photos")
    public Photos photos;


    public Album() {
        super("album");
    }
}
