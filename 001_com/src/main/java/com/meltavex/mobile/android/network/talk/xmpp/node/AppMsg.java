package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for an app message (a card shared from an app or a feed).
 */
public class AppMsg extends XMPPNode {

    @Xml("appid")
    public String appId;

    @Xml("sdkver")
    public String sdkVer;

    @Xml("title")
    public XMPPNode title;

    @Xml("des")
    public XMPPNode description;

    @Xml("action")
    public XMPPNode action;

    @Xml("type")
    public XMPPNode type;

    @Xml("url")
    public XMPPNode url;

    @Xml("reslowurl")
    public XMPPNode resLowUrl;

    @Xml("reshighurl")
    public XMPPNode resHighUrl;

    @Xml("extinfo")
    public XMPPNode extInfo;

    @Xml("appinfo")
    public AppInfo appInfo;

    @Xml("poi")
    public Poi poi;

    @Xml("feed_to_talk")
    public FeedTalk feedToTalk;

    @Xml("newsitems")
    public NewsItems newsItems;


    public AppMsg() {
        super("appMsg");
    }
}
