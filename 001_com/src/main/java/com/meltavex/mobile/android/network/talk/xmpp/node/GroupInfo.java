package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for the info of a group.
 */
public class GroupInfo extends XMPPNode {

    @Xml("groupid")
    public String groupId;

    @Xml("groupname")
    public String groupName;

    @Xml("headurl")
    public String groupHeadUrl;


    public GroupInfo() {
        super("groupinfo");
    }
}
