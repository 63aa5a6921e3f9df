/*
 * Node for the "group_vote" element. Ids, counts, state and end time are kept as raw Strings, so
 * callers must parse any numbers themselves. It has exactly two fixed item fields, plus a
 * SelectedItems child node.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class GroupVote extends XMPPNode
{
	public GroupVote()
	{
		super("group_vote");
	}

	@Xml("vote_id")
	public String voteId;

	@Xml("vote_item_count")
	public String voteItemCount;

	@Xml("vote_state")
	public String voteState;

	@Xml("creator_id")
	public String creatorId;

	@Xml("creator_name")
	public String creatorName;

	@Xml("group_id")
	public String groupId;

	@Xml("title")
	public String title;

	@Xml("expected_end_time")
	public String expectedEndTime;

	@Xml("vote_icon_url")
	public String voteIconUrl;

	@Xml("user_message")
	public String userMessage;

	/**
	 * The XML name num_of_people_voted fills the field votedCount.
	 */
	@Xml("num_of_people_voted")
	// 已投票人数
	public String votedCount;

	@Xml("vote_item1")
	public String voteItem1;

	@Xml("vote_item2")
	public String voteItem2;

	@Xml("selected_items")
	public SelectedItems selectedItems;

}
