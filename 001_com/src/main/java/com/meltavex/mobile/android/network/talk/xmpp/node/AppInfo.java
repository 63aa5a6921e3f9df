/*
 * Describes an app in an "appinfo" node. Each field is tied by @Xml to a child element and kept as
 * a nested XMPPNode rather than as plain text.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

@SuppressWarnings("serial")
public class AppInfo extends XMPPNode {
    @Xml("appname")
    public XMPPNode appName;

    @Xml("appurl")
    public XMPPNode appUrl;

    @Xml("param")
    public XMPPNode param;

    @Xml("isinternalapp")
    public XMPPNode isInternalApp;

    @Xml("scheme")
    public XMPPNode scheme;

    @Xml("packagename")
    public XMPPNode packageName;

    @Xml("appsize")
    public XMPPNode appSize;

    @Xml("version")
    public XMPPNode version;

    @Xml("newDownloadUrl")
    public XMPPNode newDownloadUrl;

    /**
     * Fixes the element name this node stands for.
     */
    public AppInfo() {
        super("appinfo");
    }
}
