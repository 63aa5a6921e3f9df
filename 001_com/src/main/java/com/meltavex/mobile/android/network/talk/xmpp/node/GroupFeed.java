package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

/**
 * Node for a feed shared into a group.
 */
public class GroupFeed extends XMPPNode {

    @Xml("group_id")
    public String groupId;

    @Xml("feed_id")
    public String newsFeedId;

    @Xml("source_id")
    public String newsFeedSourceId;

    @Xml("feed_type")
    public String newsFeedType;

    @Xml("user_id")
    public String newsFeedUserId;

    @Xml("user_name")
    public String newsFeedUserName;

    @Xml("description")
    public String description;

    @Xml("is_share")
    public String isShare;

    @Xml("album")
    public Album album;


    public GroupFeed() {
        super("group_feed");
    }
}
