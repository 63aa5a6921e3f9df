/*
 * Models a liveroom node in which every child is held as a generic XMPPNode rather than a typed
 * class. This covers the room id and state, version counters, game data, gifts, red packets and
 * notices. All fields start null, so a reader must check each one before use.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node.live;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class LiveRoom extends XMPPNode {

	public LiveRoom() {
		super("liveroom");
	}

	@Xml("room_id")
	public XMPPNode roomId;

	@Xml("comment")
	public XMPPNode comment;
	
	@Xml("room_stat")
	public XMPPNode roomState;
	
	@Xml("com_v")
	public XMPPNode commentVersion;
	
	@Xml("follow_v")
	public XMPPNode followVersion;
	
	@Xml("gift_v")
	public XMPPNode giftVersion;
	
	@Xml("game_user_v")
	public XMPPNode gameUserVersion;
	
	@Xml("common_level")
	public XMPPNode commonLevel;

	@Xml("guard")
	public XMPPNode guardInfo;
	
	@Xml("hige_level")
	public XMPPNode higeLevel;
	
	@Xml("game_stat")
	public XMPPNode gameState;
	
	@Xml("notice")
	public XMPPNode notice;
	
	@Xml("gag_duration")
	public XMPPNode gagDuration;
	
	@Xml("dynamic_gift")
	public XMPPNode dynamicGift;
	
	@Xml("game_v")
	public XMPPNode gameVersion;
	
	@Xml("player_helper")
	public XMPPNode playerHelper;
	
	@Xml("gag_stat")
	public XMPPNode gagState;
	
	@Xml("helper_gag")
    public XMPPNode gagStatByManager;
	
	@Xml("word_v")
	public XMPPNode gameWordVersion;
	
	@Xml("single_user_level")
	public XMPPNode singleUserLevel;
	
	@Xml("all_r")
	public XMPPNode gameRightRound;
	
	@Xml("share_live")
	public XMPPNode shareLive;
	
	@Xml("gift_red_p")
	public XMPPNode giftPacket;
	
	@Xml("activity")
	public XMPPNode activityMessage;
	
	@Xml("wish")
	public XMPPNode christmasBarrage;
	
	@Xml("red_packet")
	public XMPPNode redEnvelope;
	
	@Xml("guo_red_packet")
	public XMPPNode renrenguoRedEnvelope;
	
	@Xml("exp_gift")
	public XMPPNode expGift;
	
	@Xml("common")
	public XMPPNode common;
	
	@Xml("noLine")
	public XMPPNode noLine;
	
	@Xml("chest_reward")
	public XMPPNode treasureBox;
	
	@Xml("chat_message")
	public XMPPNode shieldedTip;
}
