package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for one photo: id and its urls.
 */
public class Photo extends XMPPNode {

    @Xml("id")
    public String id;

    @Xml("main_url")
    public String imgMainUrl;

    @Xml("large_url")
    public String imgLargeUrl;


    public Photo() {
        super("photo");
    }
}
