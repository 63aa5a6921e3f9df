/*
 * Turns an element name into a new XMPPNode. When the class loads, one prototype of each node type
 * is built, and its name and class are stored in a static map. createNode then instantiates the
 * registered class by reflection, or falls back to a plain XMPPNode carrying the name when the
 * name is unknown or instantiation throws. Two node types with the same name make class loading
 * fail.
 */
package com.meltavex.mobile.android.network.talk.xmpp;

import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Address;
import com.meltavex.mobile.android.network.talk.xmpp.node.Album;
import com.meltavex.mobile.android.network.talk.xmpp.node.Alert;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.network.talk.xmpp.node.Feed;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.FlashChatNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.FlashChatNodeToTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.Friend;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupInfo;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.network.talk.xmpp.node.Id;
import com.meltavex.mobile.android.network.talk.xmpp.node.Img;
import com.meltavex.mobile.android.network.talk.xmpp.node.Info;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.network.talk.xmpp.node.Item;
import com.meltavex.mobile.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.mobile.android.network.talk.xmpp.node.LiveAnswerNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.LiveGiftMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.Location;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.MsgKeys;
import com.meltavex.mobile.android.network.talk.xmpp.node.Neighbor;
import com.meltavex.mobile.android.network.talk.xmpp.node.NewsItems;
import com.meltavex.mobile.android.network.talk.xmpp.node.NewsStatus;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photo;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photos;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;
import com.meltavex.mobile.android.network.talk.xmpp.node.PrivateChatNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Privategift;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Query;
import com.meltavex.mobile.android.network.talk.xmpp.node.Relay;
import com.meltavex.mobile.android.network.talk.xmpp.node.RichBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.SelectedItem;
import com.meltavex.mobile.android.network.talk.xmpp.node.SelectedItems;
import com.meltavex.mobile.android.network.talk.xmpp.node.Stream;
import com.meltavex.mobile.android.network.talk.xmpp.node.Stun;
import com.meltavex.mobile.android.network.talk.xmpp.node.Subject;
import com.meltavex.mobile.android.network.talk.xmpp.node.Success;
import com.meltavex.mobile.android.network.talk.xmpp.node.Time;
import com.meltavex.mobile.android.network.talk.xmpp.node.Video;
import com.meltavex.mobile.android.network.talk.xmpp.node.Voice;
import com.meltavex.mobile.android.network.talk.xmpp.node.X;
import com.meltavex.mobile.android.network.talk.xmpp.node.live.LiveBody;
import com.meltavex.mobile.android.network.talk.xmpp.node.live.LiveRoom;
import com.meltavex.mobile.android.network.talk.xmpp.node.live.LiveSponsor;

import java.util.HashMap;

public final class XMPPNodeFactory
{

	// Node name -> node class
	private static final HashMap<String, Class<? extends XMPPNode>> nodeClasses;

	/**
	 * HashMap subclass whose register method rejects a second class for a name already present,
	 * instead of overwriting it.
	 */
	@SuppressWarnings("serial")
	static class XMPPNodeMap extends HashMap<String, Class<? extends XMPPNode>>
	{
		void register(XMPPNode prototype)
		{
			// A duplicate throws here; since registration runs in the static initializer, the
			// error surfaces as ExceptionInInitializerError on the first use of XMPPNodeFactory.
			// The message joins the words and the name with no space, e.g. "XMPPNodeMap contains
			// nodebody".
			if (containsKey(prototype.getNodeName()))
			{
				throw new RuntimeException("XMPPNodeMap contains node"
						+ prototype.getNodeName());
			}
			// The key is the prototype's node name and the value is its runtime class, so each
			// element is later created as its own subclass, not as a bare XMPPNode.
			put(prototype.getNodeName(), prototype.getClass());
		}
	}
	static
	{
		// An anonymous subclass with an instance initializer, so every register call runs on the
		// new map before it is assigned to nodeClasses. Each prototype object exists only to
		// supply its name and class and is then discarded. Registration order does not affect
		// lookups; it only decides which of two clashing entries throws.
		nodeClasses = new XMPPNodeMap()
		{
			{
				register(new X());
				register(new Item());

				register(new Img());
				register(new Query());
				register(new Body());
				register(new Stream());
				register(new Success());
				register(new Message());
				register(new Room());
				register(new Voice());
				register(new Iq());
				register(new Presence());
				register(new Ack());
				register(new RichBody());

				register(new PushMessage());
				register(new Info());
				register(new NewsStatus());
				// Written in full because the plain name Error in this package would resolve to
				// java.lang.Error.
				register(new com.meltavex.mobile.android.network.talk.xmpp.node.Error());
				register(new MsgKeys());
				register(new GroupInfo());
				register(new LbsActivity());
				register(new Id());
				register(new Subject());
				register(new Address());
				register(new Time());
				register(new Location());
				register(new Album());
				register(new Photos());
				register(new Photo());

				register(new Feed());
				register(new FeedTalk());

				register(new Poi());
				register(new BusinessCard());
				register(new Alert());

				register(new AppMsg());
				register(new AppInfo());
				register(new NewsItems());
				register(new GroupFeed());
				register(new GroupVote());
				register(new SelectedItems());
				register(new SelectedItem());
				register(new Relay());
				register(new Stun());
				register(new Video());
				register(new Neighbor());
				register(new Friend());
				register(new GroupFeedComment());
				register(new LiveRoom());
				register(new FlashChatNode());
				register(new FlashChatNodeToTalk());
				register(new Privategift());
				register(new LiveGiftMsg());
				register(new LiveBody());
				register(new LiveSponsor());
				register(new LiveAnswerNode());
				register(new PrivateChatNode());

			}
		};

	}

	public static XMPPNode createNode(String nodeName)
	{
		// Checking containsKey first keeps get from returning null for unknown names before
		// newInstance is called.
		if (nodeClasses.containsKey(nodeName))
		{
			try
			{
				// newInstance needs an accessible no-argument constructor. Each registered class's
				// constructor sets its own node name, so nodeName is not passed in.
				return nodeClasses.get(nodeName).newInstance();
			}
			catch (Exception e)
			{

			}

		}
		// Reached for unregistered names and after a failed instantiation, so callers always get a
		// non-null node; e.g. "foo" yields new XMPPNode("foo").
		return new XMPPNode(nodeName);
	}
}
