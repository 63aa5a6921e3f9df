/*
 * Models a node tagged richbody that groups the body's metadata and every kind of attachment it
 * may carry. Repeatable parts such as fonts, voices, images, emotions, group info, activities,
 * albums, points of interest and business cards are lists created empty. Single attachments such
 * as flash chat, app message, video, votes, feeds and gifts are plain fields left null until set.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

public class RichBody extends XMPPNode{
    public RichBody() {
        super("richbody");
    }
    
    @Xml("type")
    public String type;
    
    @Xml("font")
    public ArrayList<XMPPNode> fonts = new ArrayList<XMPPNode>();
    
    @Xml("voice")
    public ArrayList<Voice> voices = new ArrayList<Voice>();
    
    @Xml("img")
    public ArrayList<Img> imgs = new ArrayList<Img>();
    
    @Xml("emotion")
    public ArrayList<XMPPNode> emotions = new ArrayList<XMPPNode>();
    
    @Xml("groupinfo")
    public ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
    
    @Xml("activity")
    public ArrayList<LbsActivity> activities = new ArrayList<LbsActivity>();
    
    @Xml("album")
    public ArrayList<Album> albums = new ArrayList<Album>();
    
    @Xml("poi")
    public ArrayList<Poi> pois = new ArrayList<Poi>();
    
    @Xml("businesscard")
    public ArrayList<BusinessCard> businessCards = new ArrayList<BusinessCard>();
    
    @Xml("flash_chat")
    public FlashChatNodeToTalk flashChat;
    
    @Xml("appMsg")
    public AppMsg appMsg;

    @Xml("video")
    public Video video;
    
    @Xml("localid")
    public String localId;
    
    
	/**
	 * Plain getter for the localid value, while every other field is read directly because it is
	 * public.
	 */
	public String getLocalId() {
		return localId;
	}

	@Xml("group_vote")
    public GroupVote groupVote;

    @Xml("group_feed")
    public GroupFeed groupFeed;

    @Xml("feed_to_talk")
    public FeedTalk feed;
    
    @Xml("gift")
    public LiveGiftMsg liveGiftMsg;
    
    /**
     * The mention type and the id list are kept as raw strings, with no parsing in this class.
     */
    @Xml("at_type")
    public String atType;
    
    @Xml("at_ids")
    public String atIds;


   @Xml("group_feed_comment")
   public GroupFeedComment groupFeedComment;
   
   @Xml("secret_gift")
   public Privategift privategift;
}
