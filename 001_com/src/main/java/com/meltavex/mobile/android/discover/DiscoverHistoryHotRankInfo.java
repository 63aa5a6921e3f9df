/*
 * Builds one ranking entry from a JSON object. Most fields are copied only when their key exists
 * and otherwise keep their defaults, while rank and relation status are derived.
 * DiscoverHistoryHotRank calls fromJson for each array element, passing the element's index.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonObject;

public class DiscoverHistoryHotRankInfo {
    public String userName;
    public int userId;
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public String mainUrl;
    public String headFrameUrl;
    public int wealthLevel;
    public int wealthRank;
    public String wealthUrl;
    public int onlineStatus = 0;  // 在线状态
    public int hotCount;
    public long roomId;  // 直播房间id
    public int liveVipState = 0;
    public long starTicketCount = 0;
	public String liveVipLogo;
	public String newLogo;
    public String newLogoWithMargin;
    public int rank; // 排名
	public int starIconFlag; // star_icon_flag 0表示无标志
	public int redHostFlag; // red_host_flag  0表示无标志
    public long arContrib = 0; // 累计贡献
	public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();
	public int planetType; //星球类型
	public String planetLogo;  //星球图标

	/**
	 * A null object gives null, which parseInfos skips.
	 */
	public static DiscoverHistoryHotRankInfo fromJson(JsonObject jObj, int rank){
        if(jObj == null){
            return null;
        }

        final DiscoverHistoryHotRankInfo out = new DiscoverHistoryHotRankInfo();

        if (jObj.containsKey("userId")){
			out.userId = (int) jObj.getNum("userId");
		}

		if (jObj.containsKey("starTicketCount")){
			out.starTicketCount = jObj.getNum("starTicketCount");
		}

        out.userName = jObj.getString("userName");

        // The nested userUrls object is read without a containsKey check, unlike most other
        // fields.
        out.mainUrl = jObj.getJsonObject("userUrls").getString("main_url");

		out.headFrameUrl = jObj.getString("headFrameUrl");

		// Without a "rank" key, the rank is the position plus one, so element 0 becomes rank 1.
		if (jObj.containsKey("rank")){
			out.rank = (int) jObj.getNum("rank");
		} else {
			out.rank = rank + 1;
		}

		if (jObj.containsKey("onlineStatus")){
			out.onlineStatus = (int) jObj.getNum("onlineStatus"); //默认为0
		}

		// The three wealth fields come together from one nested object; when it is absent,
		// wealthUrl stays null.
		if (jObj.containsKey("userWealthLevelMessage")){
			out.wealthLevel = (int) jObj.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
			out.wealthRank = (int) jObj.getJsonObject("userWealthLevelMessage").getNum("rank");
			out.wealthUrl = jObj.getJsonObject("userWealthLevelMessage").getString("url");
		}

        if (jObj.containsKey("hotcount")){
			out.hotCount = (int) jObj.getNum("hotcount");
		}

		// Relationship 1 gives APPLY_WATCH if ahasRequestB is set and NO_WATCH otherwise.
		// Relationship 2 gives SINGLE_WATCH, 3 gives DOUBLE_WATCH, and any other value gives
		// NO_WATCH.
		int relationShip = (int) jObj.getNum("relationship");
		boolean ahasRequestb = jObj.getBool("ahasRequestB");
        if(relationShip == 1){
            if(ahasRequestb){
                out.relationStatus = RelationStatus.APPLY_WATCH;
            } else{
                out.relationStatus = RelationStatus.NO_WATCH;
            }
        } else if(relationShip == 2){
            out.relationStatus = RelationStatus.SINGLE_WATCH;
        } else if(relationShip == 3){
            out.relationStatus = RelationStatus.DOUBLE_WATCH;
        }else{
			out.relationStatus = RelationStatus.NO_WATCH;
		}
		if(jObj.containsKey("userRedAndVipInfoResponse")){
			// Both flags default to 0, meaning no mark, when the nested key is absent.
			out.starIconFlag = (int) jObj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0);
			out.redHostFlag = (int) jObj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0);
		}
		
        if (jObj.containsKey("liveInfo")) {
            // roomId is 0 whenever there is no liveInfo or no roomId inside it.
            out.roomId = jObj.getJsonObject("liveInfo").getNum("roomId", 0);
        } else {
        	out.roomId = 0;
        }
		if(jObj.containsKey("arContrib")){
			out.arContrib = jObj.getNum("arContrib");
		}
		// 消费等级
		out.fillConsumeLevel(jObj);
		// All four live-vip fields come from the one liveVipInfo object; without it, liveVipState
		// stays 0 and the logos stay null.
		if (jObj.containsKey("liveVipInfo")){
			final JsonObject liveVipJson = jObj.getJsonObject("liveVipInfo");
			out.liveVipState = (int) liveVipJson.getNum("liveVipState", 0);
			out.liveVipLogo = liveVipJson.getString("liveVipLogo");
			out.newLogo = liveVipJson.getString("newLogo");
			out.newLogoWithMargin = liveVipJson.getString("newLogoWithMargin");
		}

		// The planet fields are set only when the outer object is non-empty and holds a non-null
		// planetNobilityUserInfo.
		if(jObj.containsKey("nobilityAndSaleResponse")){
			JsonObject response = jObj.getJsonObject("nobilityAndSaleResponse");
			if(response != null && response.size() > 0){
				if(response.containsKey("planetNobilityUserInfo")){
					JsonObject planetNobilityUserInfo = response.getJsonObject("planetNobilityUserInfo");
					if(planetNobilityUserInfo != null){
						out.planetType = (int) planetNobilityUserInfo.getNum("type");
						out.planetLogo = planetNobilityUserInfo.getString("logo");
					}
				}
			}
		}
        return out;
    }
	/**
	 * Passes the whole entry object to the consume level model, which picks out its own fields.
	 */
	public void fillConsumeLevel(JsonObject obj) {
		consumeLevel.updateFrom(obj);
	}
}
