/*
 * Row model for one guard-list entry, built by parseJson from one JSON object of the response.
 * Top-level keys give the host's id, name and avatar, the start, end and remaining time, and the
 * relation code. The nested VIP, live VIP and nobility objects are read only when their keys
 * exist, so missing ones leave the field defaults.
 */
package com.meltavex.mobile.android.profile.guard;

import android.text.TextUtils;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.json.JsonObject;

public class GuardUserInfoMode {
	public long userId;
	public long startTime;
	public long endTime;
	/**
	 * Read from "diffTime"; GuardListFragment drops entries where it is 0.
	 */
	public long remainingTime;
	public boolean isStar;
	public boolean isRedHost;//V直播
	
	//新的logo
	public String newLogo = "";
	public String newLogoWithMargin = "";
	public boolean hasRequested = false;
	public int liveVipState;
	public String liveVipLogo;
	//尊贵icon
	public int nobilityType;
	public String nobilityLogo = "";
	public String userName;
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	public String headUrl;
	
	public static GuardUserInfoMode parseJson(JsonObject object) {
		if (object == null) {
			return null;
		}

		GuardUserInfoMode info = new GuardUserInfoMode();
		String userName = object.getString("wardName");
		// Blank or whitespace-only names leave userName null. Other names are trimmed and have
		// every line break removed.
		if(!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(userName.trim())){
			if(userName.trim().contains("\n")){
				userName = userName.trim();
				userName = userName.replace("\n", "");
				info.userName = userName;
			}else{
				info.userName = userName.trim();
			}
		}
		info.userId = object.getNum("wardId");
		info.headUrl = object.getString("wardHeadUrl");

		info.endTime = object.getNum("endTime");
		info.startTime = object.getNum("startTime");
		info.remainingTime = object.getNum("diffTime");
		
		// Codes 1, 2 and 3 map to NO_WATCH, SINGLE_WATCH and DOUBLE_WATCH; any other code keeps
		// the NO_WATCH default.
		int relationship = (int) object.getNum("relationship");
		if (relationship == 1) {
			info.relationStatus = RelationStatus.NO_WATCH;
		}else if (relationship == 2) {
			info.relationStatus = RelationStatus.SINGLE_WATCH;
		}else if (relationship == 3) {
			info.relationStatus = RelationStatus.DOUBLE_WATCH;
		}
		info.hasRequested = object.getBool("ahasRequestB");
		// A pending request overrides the relationship code, so the row shows APPLY_WATCH.
		if (info.hasRequested) {
			info.relationStatus = RelationStatus.APPLY_WATCH;
		}
		//主播VIP字段
		if(object.containsKey("userRedAndVipInfoResponse")){
			// star_icon_flag equal to 1 sets isStar, and red_host_flag equal to 6 sets isRedHost.
			info.isStar = (object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1)?true:false;
			
			info.isRedHost = (object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6)?true:false;
		}
		//VIP直播字段
		
		if (object.containsKey("liveVipInfo")) {
			JsonObject liveJson = object.getJsonObject("liveVipInfo");
			info.liveVipState = (int) liveJson.getNum("liveVipState", 0);
			// liveVipLogo is kept only for state 1, while both newLogo fields are read whatever
			// the state.
			if(info.liveVipState == 1){
				info.liveVipLogo = liveJson.getString("liveVipLogo");
			}
			info.newLogo = liveJson.getString("newLogo");
			info.newLogoWithMargin = liveJson.getString("newLogoWithMargin");
		}
		//星球贵族
		if(object.containsKey("nobilityAndSaleResponse")){
			JsonObject nobilityJson = object.getJsonObject("nobilityAndSaleResponse");
			if(nobilityJson.containsKey("planetNobilityUserInfo")){
				info.nobilityType = (int)nobilityJson.getJsonObject("planetNobilityUserInfo").getNum("type");
				info.nobilityLogo = nobilityJson.getJsonObject("planetNobilityUserInfo").getString("logo");
			}
		}
		
		return info;

	}

}
