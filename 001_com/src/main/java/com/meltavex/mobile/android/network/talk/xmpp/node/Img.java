package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for an image: its urls and size.
 */
public class Img extends XMPPNode {

    @Xml("url")
    public String url;

    @Xml("tiny_url")
    public String tinyUrl;

    @Xml("main_url")
    public String mainUrl;

    @Xml("large_url")
    public String largeUrl;

    @Xml("width")
    public String width;

    @Xml("height")
    public String height;


    public Img() {
        super("image");
    }
}
