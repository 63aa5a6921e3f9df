/*
 * Turns one JSON row of the gift ranking response into a flat object for the list adapter,
 * returning null for null input. The icon flags and the sender fields are filled only when their
 * nested objects are present; otherwise they stay 0 or null.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 礼物明星周榜信息
 *
 */
public class DiscoverGiftStarDetailInfo {
	public int userId;
	public String userName;
	public String userHeadUrl;
	/**
	 * 好友关系
	 */
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	public int rank;//排名
	
	//赠送礼物的用户信息
	public int fromUserId;
	public String fromUserName;
	public String fromUserHeadUrl;
	
	public int weekReceiveCount;
	public int maxReceivedCount;
	
	public int type = 0;
	public int starIconFlag;
	public int redHostFlag;
	public int fromStarIconFlag;
	public int fromRedHostFlag;
	
	
	/**
	 * curRank is the row's index in the response array, used only when the row carries no rank.
	 */
	public static DiscoverGiftStarDetailInfo fromJson(JsonObject obj, int curRank){
		if(obj == null){
			return null;
		}
		DiscoverGiftStarDetailInfo info = new DiscoverGiftStarDetailInfo();
		info.userId = (int)obj.getNum("userId");
		info.userName = obj.getString("userName");
		info.userHeadUrl = obj.getString("userHeadUrl");
		// Example: the third entry (curRank 2) without a rank field gets rank 3.
		if(obj.containsKey("rank")){
			info.rank = (int)obj.getNum("rank");
		}else{
			info.rank = curRank+1;
		}
		// relationship 1 maps to APPLY_WATCH when ahasRequestB is true and to NO_WATCH otherwise;
		// 2 maps to SINGLE_WATCH, 3 to DOUBLE_WATCH, and any other value to NO_WATCH.
		int relationShip = (int)obj.getNum("relationship");
		boolean ahasRequestB = obj.getBool("ahasRequestB");
		if(relationShip == 1) {
			if(ahasRequestB == true){
				info.relationStatus = RelationStatus.APPLY_WATCH;
			} else {
				info.relationStatus = RelationStatus.NO_WATCH;
			}
		}else if(relationShip == 2) {
			info.relationStatus = RelationStatus.SINGLE_WATCH;
		}else if(relationShip == 3) {
			info.relationStatus = RelationStatus.DOUBLE_WATCH;
		}else {
			info.relationStatus = RelationStatus.NO_WATCH;
		}
		
		if(obj.containsKey("userRedAndVipInfoResponse")){
			// The nested object is looked up again for each flag; a missing flag key yields 0
			// through the default argument.
			info.starIconFlag =  (int) obj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
			info.redHostFlag =  (int) obj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
		}
		
		//赠送礼物的用户信息
		if(obj.containsKey("giftLovestRecordInfo")){
			// The sender's id, name and avatar and the two receive counts come from this nested
			// object, not from the top-level row, and stay 0 or null when it is absent.
			JsonObject fromFriend = obj.getJsonObject("giftLovestRecordInfo");
			info.fromUserId = (int)fromFriend.getNum("fromUserId");
			info.fromUserName = fromFriend.getString("fromUserName");
			info.fromUserHeadUrl = fromFriend.getString("fromUserHeadUrl");
			
			if(fromFriend.containsKey("userRedAndVipInfoResponse")){
				info.fromStarIconFlag =  (int) fromFriend.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0L);
				info.fromRedHostFlag =  (int) fromFriend.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0L);
			}
			
			info.weekReceiveCount = (int)fromFriend.getNum("weekReceiveCount");
			info.maxReceivedCount = (int)fromFriend.getNum("maxReceivedCount");
		}
		return info;
	}
}
