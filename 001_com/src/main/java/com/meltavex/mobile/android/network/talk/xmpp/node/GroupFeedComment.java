/*
 * Node for the "group_feed_comment" element. Every field is a String that starts as "" rather than
 * null, so an absent value reads as an empty string.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

@SuppressWarnings("serial")
public class GroupFeedComment extends XMPPNode
{

	public GroupFeedComment()
	{
		super("group_feed_comment");
	}

	@Xml("news_feed_type")
	public String newsFeedType = "";

	@Xml("news_feed_source_id")
	public String newsFeedSourceId = "";

	@Xml("news_feed_user_id")
	public String newsFeedUserId = "";

	@Xml("news_feed_user_name")
	public String newsFeedUserName = "";

	@Xml("group_id")
	public String groupId = "";

	@Xml("description")
	public String description = "";

	@Xml("photo_url")
	public String photoUrl = "";

	@Xml("album_id")
	public String albumId = "";
}
